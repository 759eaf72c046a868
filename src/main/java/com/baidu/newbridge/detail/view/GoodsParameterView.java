/*
 * A clickable horizontal row with a fixed title, a one-line summary of the first two parameters
 * and a trailing arrow icon. Tapping the row opens a dialog that lists every parameter. setData
 * hides the row when the list is empty. Otherwise it stores the list in models and writes the
 * summary. The dialog is built on the first click from whatever models holds at that moment, and
 * later clicks reuse it. A later setData call updates the summary text but does not rebuild the
 * dialog's list. Each click also sends two tracking events.
 */
package com.baidu.newbridge.detail.view;

import android.app.Dialog;
import android.content.Context;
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
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.adapter.GoodsParameterAdapter;
import com.baidu.newbridge.detail.model.GoodsMetaModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Children are created in code rather than inflated from XML, so any constructor must run initView
 * before the view is used.
 */
public class GoodsParameterView extends LinearLayout {

    /**
     * Created by createParamText during construction; setParameterData writes into it.
     */
    public TextView parameterText;
    /**
     * Stays null until the first click; its non-null value is what tells onClickParameter to reuse
     * the dialog instead of building a new one.
     */
    public Dialog dialog;
    /**
     * Set only by setData with a non-empty list; createDialog hands it to the adapter.
     */
    public List<GoodsMetaModel> models;


    public GoodsParameterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsParameterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The order of the addView calls fixes the left-to-right order: title, summary, icon.
     */
    public final void initView(Context context) {
        setupContainer(context);
        addView(createTitleView(context));
        addView(createParamText(context));
        addView(createIcon(context));
    }

    public final void setupContainer(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Gives 17dp horizontal and 15dp vertical padding around the whole row.
        final int s17 = ScreenUtil.dp2px(context, 17);
        final int s15 = ScreenUtil.dp2px(context, 15);
        setPadding(s17, s15, s17, s15);
        setBackgroundResource(R.drawable.bg_selector_label_item);
        setOnClickListener(this::onClickParameter);
    }

    public final TextView createTitleView(Context context) {
        TextView titleView = new TextView(context);
        titleView.setText("产品参数");
        titleView.setTextSize(16);
        titleView.setTextColor(getResources().getColor(com.baidu.poly.R.color.black));
        return titleView;
    }


    public final TextView createParamText(Context context) {
        parameterText = new TextView(context);
        parameterText.setTextSize(14);
        parameterText.setTextColor(getResources().getColor(R.color.bridge_text_light_gray));
        // Zero width with weight 1 lets the summary take whatever space the title and the 14dp
        // icon leave, and long text is cut with an ellipsis at the end.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        parameterText.setLayoutParams(layoutParams);
        parameterText.setEllipsize(TextUtils.TruncateAt.END);
        parameterText.setSingleLine();
        final int s7 = ScreenUtil.dp2px(context, 7);
        final int s6 = ScreenUtil.dp2px(context, 6);
        parameterText.setPadding(s7, 0, s6, 0);
        return parameterText;
    }

    public final ImageView createIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.icon_goods_detail_more);
        LayoutParams layoutParams = new LayoutParams(
                ScreenUtil.dp2px(context, 14),
                ScreenUtil.dp2px(context, 14));
        icon.setLayoutParams(layoutParams);
        return icon;
    }

    @SensorsDataInstrumented
    private void onClickParameter(View v) {
        // The first click builds the dialog, and createDialog assigns the dialog field; every
        // later click only shows the stored instance again.
        if (dialog == null) {
            createDialog();
        } else {
            showDialog();
        }
        TrackUtil.trackSensorsEvent("product_detail", "产品参数点击");
        TrackUtil.trackEvent("app_40006", "goods_parameter");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void showDialog() {
        // Any exception thrown while showing is printed and dropped, so a failed show never
        // crashes the click handler.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createDialog() {
        // Inflated with no parent, so the dialog content gets no layout params from a root.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_goods_parameter_layout, null, true);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        view.findViewById(R.id.close_bottom).setOnClickListener(this::onCloseBottomClick);
        MaxHeightListView listView = (MaxHeightListView) view.findViewById(R.id.listView);
        listView.setMaxHeight(400);
        // The adapter is bound to the list as it stands now; the list is not rebound on later
        // clicks.
        listView.setAdapter(new GoodsParameterAdapter(getContext(), models));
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

    /**
     * Requires a non-null list; setData only calls it after checking that the list is not empty.
     */
    private void setParameterData(List<GoodsMetaModel> models) {
        StringBuilder str = new StringBuilder();
        // At most two entries are used. For example, entries k1/v1, k2/v2 and k3/v3 give "k1：v1
        // k2：v2     ", and the third entry is left out.
        for (int i = 0; i < models.size() && i < 2; i++) {
            GoodsMetaModel model = models.get(i);
            str.append(model.getK()).append("：").append(model.getV()).append("     ");
        }
        parameterText.setText(str);
    }

    /**
     * Null and empty lists both hide the whole row and leave models and the summary text as they
     * were.
     */
    public void setData(List<GoodsMetaModel> models) {
        if (ListUtil.isEmpty(models)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.models = models;
        setParameterData(models);
    }

}
