/*
 * A clickable white row showing an agent logo, up to two ability tags, a flexible spacer and an
 * arrow. Tapping it opens a dialog with the agent's name and the full ability list. setData
 * returns false and hides the row when the model is missing or has no abilities. Otherwise it
 * loads the logo, stores the model in tpModel and fills the tags. The dialog is built on the first
 * click from tpModel and reused afterwards, so its title and list reflect the model stored at that
 * first click. createDialog reads tpModel, so it depends on an earlier successful setData. Each
 * click also sends a tracking event.
 */
package com.baidu.newbridge.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.imageview.AImageView;
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.adapter.GoodsTPAdapter;
import com.baidu.newbridge.detail.model.GoodsAbilitiesModel;
import com.baidu.newbridge.detail.model.GoodsTpModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Children are built in code, and the order in initViews fixes their left-to-right order.
 */
public class GoodsTpInfoView extends LinearLayout {

    /**
     * Null until the first click; once set, clicks only show it again.
     */
    public Dialog dialog;
    /**
     * Stored only by a setData call that returns true; createDialog reads its name and abilities.
     */
    public GoodsTpModel tpModel;
    public AImageView logoView;
    /**
     * Both tags start GONE and are shown by setMsgData.
     */
    public TextView tagView1, tagView2;

    public GoodsTpInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GoodsTpInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        initLayout(context);
        addView(createLogoView(context));
        tagView1 = createTagView(context);
        tagView2 = createTagView(context);
        addView(tagView1);
        addView(tagView2);
        addView(createDivider(context));
        addView(createArrowIcon(context));
    }

    public final void initLayout(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        final int hPadding = ScreenUtil.dp2px(context, 17);
        // Vertical padding uses the same 17dp as the horizontal padding.
        final int vPadding = ScreenUtil.dp2px(context, 17);
        setPadding(hPadding, vPadding, hPadding, vPadding);
        setBackgroundResource(com.baidu.ufosdk.R.color.white);
        setOnClickListener(this::onInfoClick);
    }

    public final AImageView createLogoView(Context context) {
        // The logo is fixed at 89dp by 36dp.
        logoView = new AImageView(context);
        LayoutParams params = new LayoutParams(
                ScreenUtil.dp2px(context, 89),
                ScreenUtil.dp2px(context, 36));
        logoView.setLayoutParams(params);
        return logoView;
    }

    public final View createDivider(Context context) {
        View divider = new View(context);
        // Zero width, weight 1 and a 1px height with no background make an invisible spacer that
        // pushes the arrow to the right edge.
        LayoutParams params = new LayoutParams(0, 1);
        params.weight = 1;
        divider.setLayoutParams(params);
        return divider;
    }

    public final TextView createTagView(Context context) {
        TextView tagView = new TextView(context);
        tagView.setTextSize(14);
        tagView.setTextColor(getResources().getColor(R.color.color_555555));
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setSingleLine();
        final int s = ScreenUtil.dp2px(context, 10);
        final int s14 = ScreenUtil.dp2px(context, 14);
        tagView.setPadding(s, 0, 0, 0);
        // A raw pixel gap between the 14dp tag icon and the text.
        tagView.setCompoundDrawablePadding(10);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_goods_tp);
        drawable.setBounds(0, 0, s14, s14);
        tagView.setCompoundDrawables(drawable, null, null, null);
        tagView.setVisibility(GONE);
        return tagView;
    }

    public final ImageView createArrowIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_goods_detail_more);
        LayoutParams layoutParams = new LayoutParams(
                ScreenUtil.dp2px(context, 16),
                ScreenUtil.dp2px(context, 16));
        icon.setLayoutParams(layoutParams);
        return icon;
    }

    @SensorsDataInstrumented
    private void onInfoClick(View v) {
        // The first click builds the dialog, and createDialog assigns the dialog field; later
        // clicks show the stored one.
        if (dialog == null) {
            createDialog();
        } else {
            showDialog();
        }
        TrackUtil.trackSensorsEvent("product_detail","代理商栏点击");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Returns whether the row is shown, so callers can tell if agent information exists.
     */
    public boolean setData(GoodsTpModel model) {
        if (model == null || ListUtil.isEmpty(model.getAbilities())) {
            setVisibility(View.GONE);
            return false;
        }
        // The logo is set before the row becomes visible, from whatever URI the model holds.
        logoView.setImageURI(model.getLogo());
        setVisibility(View.VISIBLE);
        this.tpModel = model;
        setMsgData(model.getAbilities());
        return true;
    }

    private void setMsgData(List<GoodsAbilitiesModel> abilities) {
        if (abilities == null) {
            return;
        }
        // From setData the list is never empty here, so the first tag is always filled and shown.
        if (abilities.size() > 0) {
            tagView1.setText(abilities.get(0).getTitle());
            tagView1.setVisibility(VISIBLE);
        }
        // With exactly one ability the second tag is hidden; with more than two, only the first
        // two titles appear.
        if (abilities.size() > 1) {
            tagView2.setText(abilities.get(1).getTitle());
            tagView2.setVisibility(VISIBLE);
        } else {
            tagView2.setVisibility(GONE);
        }
    }

    public final void showDialog() {
        // Exceptions from show are printed and dropped.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods_tp_layout, null, true);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.close_bottom).setOnClickListener(this::onCloseBottomClick);
        MaxHeightListView listView = (MaxHeightListView) view.findViewById(R.id.listView);
        listView.setMaxHeight(400);
        // The dialog list shows every ability, not just the two in the row.
        listView.setAdapter(new GoodsTPAdapter(getContext(), tpModel.getAbilities()));
        TextView textView = (TextView) view.findViewById(R.id.title);
        // The title is built once from the agent name stored at the first click.
        textView.setText("本店铺由" + tpModel.getName() + "代理运营");
        dialog = DialogUtils.showDialog(getContext(), view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCloseBottomClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
