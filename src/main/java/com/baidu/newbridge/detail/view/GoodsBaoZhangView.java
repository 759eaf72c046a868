/*
 * Shows a product's buyer-protection tags as a row of checkmarked labels and, on tap, opens a
 * dialog that lists each tag with its tips. setData fills tagList from the model's tags and then
 * its basic tags, and builds one label per tag. init wires the two tappable layouts, which open
 * the dialog only when tagList has entries. The dialog's adapter and item clicks read the same
 * tagList, and the single dialog field lets the header's cancel button and item taps close it.
 */
package com.baidu.newbridge.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.baseview.BaseLinearView;
import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.model.GoodsBuyerProtectionModel;
import com.baidu.newbridge.detail.model.GoodsInfoModel;
import com.baidu.newbridge.detail.model.GoodsTagModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsBaoZhangView extends BaseLinearView {
    /**
     * baoZhangLayout and serviceLayout are the tap targets; serviceLin receives the generated tag
     * labels.
     */
    public LinearLayout baoZhangLayout, serviceLin, serviceLayout;
    public List<GoodsTagModel> tagList = new ArrayList<>();
    /**
     * Holds the most recently created dialog; it stays null until showBaoZhangDialog first runs.
     */
    public Dialog dialog = null;

    public GoodsBaoZhangView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsBaoZhangView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.view_goods_baozhang_layout;
    }

    @Override
    public void init(Context context) {
        setOrientation(VERTICAL);
        baoZhangLayout = (LinearLayout) findViewById(R.id.baozhang);
        serviceLin = (LinearLayout) findViewById(R.id.service_lin);
        serviceLayout = (LinearLayout) findViewById(R.id.service_layout);
        initListeners();
    }

    private void dismissDialog(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private void onBaoZhangClick(View v) {
        if (!ListUtil.isEmpty(tagList)) {
            showBaoZhangDialog();
        }
    }

    private void onServiceClick(View v) {
        if (!ListUtil.isEmpty(tagList)) {
            showBaoZhangDialog();
        }
    }

    /**
     * A dialog that is still showing is dismissed first, so repeated calls do not stack two open
     * dialogs. A fresh content view, adapter and dialog are built on every call.
     */
    public final void showBaoZhangDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bao_zhang, null);
        MaxHeightListView listView = (MaxHeightListView) contentView.findViewById(R.id.max_list_view);
        listView.setMaxHeight(500);

        //head
        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_bao_zhang_dialog, null);
        ImageView cancelBtn = (ImageView) head.findViewById(R.id.cancel);
        // The header takes list position 0, which shifts every tag down by one in the click
        // handler below.
        listView.addHeaderView(head);
        listView.setAdapter(new BaoZhangDialogAdapter(getContext(), tagList));
        cancelBtn.setOnClickListener(v -> dismissDialog(v));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on position 0, the header, are ignored. For a tag, position 3 maps to
                // tagList.get(2). The dialog closes after any tag tap, even when the entry is null
                // and nothing is opened.
                if (position != 0) {
                    GoodsTagModel tagModel = tagList.get(position - 1);
                    if (tagModel != null) {
                        ClickUtils.openH5(getContext(), tagModel.getJumpUrl());
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog = DialogUtils.createDialog(getContext(), contentView);
        dialog.show();

        TrackUtil.trackSensorsEvent("product_detail", "百度保障点击");
    }

    /**
     * Builds one grey 11sp label with the check drawable on its left. setBounds is needed because
     * setCompoundDrawables, unlike the WithIntrinsicBounds variant, uses the drawable's own
     * bounds. The 14dp right padding spaces the labels apart in serviceLin.
     */
    public final TextView createTagView(String content) {
        TextView tagTv = new TextView(getContext());
        tagTv.setTextSize(11);
        tagTv.setTextColor(getContext().getResources().getColor(R.color._FF999999));
        tagTv.setCompoundDrawablePadding(ScreenUtil.dp2px(3));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_goods_detail_baozhang_check);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tagTv.setCompoundDrawables(drawable, null, null, null);
        tagTv.setPadding(0, 0, ScreenUtil.dp2px(14), 0);
        tagTv.setText(content);
        return tagTv;
    }

    /**
     * Must run after init has looked up both layouts; otherwise the setters are called on null
     * fields.
     */
    public final void initListeners() {
        baoZhangLayout.setOnClickListener(view -> onBaoZhangClick(view));
        serviceLayout.setOnClickListener(view -> onServiceClick(view));
    }

    /**
     * A missing buyer-protection model hides the whole view and leaves tagList untouched.
     */
    public void setData(GoodsInfoModel goodsInfoModel) {
        GoodsBuyerProtectionModel tagModel = goodsInfoModel.getBuyerProtection();
        if (tagModel == null || goodsInfoModel.getBuyerProtection() == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Tags come first, then basic tags, and this order carries through to both the labels and
        // the dialog rows.
        if (!ListUtil.isEmpty(tagModel.getTags())) {
            tagList.addAll(tagModel.getTags());
        }
        if (!ListUtil.isEmpty(tagModel.getBasicTags())) {
            tagList.addAll(tagModel.getBasicTags());
        }

        for (GoodsTagModel tag : tagList) {
            TextView textView = createTagView(tag.getName());
            serviceLin.addView(textView);
        }
        //1表示生效
        if (tagModel.getEffective() != 1) {
            serviceLayout.setVisibility(View.GONE);
            baoZhangLayout.setVisibility(View.GONE);
        }
    }
}
