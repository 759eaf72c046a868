/*
 * Builds and shows a full-screen, non-cancelable marketing popup from a MarketDialogConfigModel:
 * an image sized by popup type and by optional server dimensions, a close button, and an optional
 * "don't show again" toggle row. showDialog creates the Dialog first and passes it into
 * buildDialogView so the click handlers can dismiss it, and a null view cancels the show. The
 * checked flag and the two icon resource ids are instance state shared by setResIds, the toggle
 * handler and the close callback, so the toggle state reaches listener.onCloseClick.
 */
package com.baidu.crm.marketdialog.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.crm.marketdialog.OnMarketDialogClickListener;
import com.baidu.crm.marketdialog.OnMarketDialogShowListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.splash.R;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MarketDialog {

    /**
     * Flipped by each tap on the tips row and passed to onCloseClick; it lives on the instance, so
     * it is not reset between dialogs built by the same MarketDialog.
     */
    public boolean checked = false;
    // 选中时的icon res资源
    public int checkedResId = -1;
    // 未选中时的icon res资源
    public int uncheckedResId = -1;

    /**
     * Returns null when popupImgType is neither 1 nor 2. Otherwise inflates the layout, sizes and
     * rounds the image, and wires three click handlers that close over dialog, listener and model.
     */
    public final View buildDialogView(final Context context, final MarketDialogConfigModel model,
                                 final OnMarketDialogClickListener listener, final Dialog dialog) {

        View view = null;

        int imageWidth = 0;
        int imageHeight = 0;
        // Type 1 uses 35 dp side margins and a 1.034 height ratio. Example: with a 1080 px screen
        // and dp2px(context, 35) returning 105, width = 1080 - 210 = 870 and height = (int)(870 *
        // 1.034) = 899.
        if (model.getPopupImgType() == 1) { //普通图片
            imageWidth = MarketScreenUtils.getScreenWidth(context) - MarketScreenUtils.dp2px(context, 35) * 2;
            imageHeight = (int) (imageWidth * 1.034F);
        } else if (model.getPopupImgType() == 2) { // 长图
            // Type 2 uses wider 48 dp margins and a taller 1.364 ratio.
            imageWidth = MarketScreenUtils.getScreenWidth(context) - MarketScreenUtils.dp2px(context, 48) * 2;
            imageHeight = (int) (imageWidth * 1.364F);
        } else { //其他类型不弹出
            return view;
        }

        view = LayoutInflater.from(context).inflate(R.layout.dialog_market_dialog, null);

        final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.img_active);
        // When the server gives both dimensions, its aspect ratio replaces the fixed one while the
        // width stays screen-derived. Example: 870 * 1000 / 750 = 1160, and multiplying first
        // keeps the integer division exact enough. The check for zero width also prevents a
        // divide-by-zero.
        if (model.getShowImgWidth() != 0 && model.getShowImgHeight() != 0) {
            imageHeight = imageWidth * model.getShowImgHeight() / model.getShowImgWidth();
        }

        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = imageHeight;
        // The corner radius is 12 dp converted to pixels and applied to all four corners.
        final float px20 = MarketScreenUtils.dp2px(context, 12);
        applyCornerRadius(imageView, px20, px20, px20, px20);

        imageView.setImageURI(model.getShowImgUrl());

        final LinearLayout notShowTipsLayout = (LinearLayout) view.findViewById(R.id.layout_tips);
        final TextView notShowText = (TextView) view.findViewById(R.id.text_not_show_tips);
        final ImageView tipsImg = (ImageView) view.findViewById(R.id.img_not_show_tips);

        // The row is shown only when the flag is set and the text is non-empty. A custom unchecked
        // icon from setResIds wins over the default one.
        if (model.isShowTips() && !TextUtils.isEmpty(model.getTipsDesc())) {
            notShowTipsLayout.setVisibility(View.VISIBLE);
            if (uncheckedResId == -1) {
                tipsImg.setImageResource(R.drawable.sdk_dialog_tip_default_unchecked);
            } else {
                tipsImg.setImageResource(uncheckedResId);
            }
            notShowText.setText(model.getTipsDesc());
        }

        // The listener is attached even when the row stays at its layout visibility. Each tap
        // flips checked and swaps the icon, falling back to the default drawables when no custom
        // id was set (-1).
        notShowTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checked = !checked;
                if (checked) {
                    tipsImg.setImageResource(checkedResId == -1
                        ? R.drawable.sdk_dialog_tip_default_checked : checkedResId);
                } else {
                    tipsImg.setImageResource(uncheckedResId == -1
                        ? R.drawable.sdk_dialog_tip_default_unchecked : uncheckedResId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The dialog is dismissed before the callback, and the callback receives the
                // current checked state.
                dialog.dismiss();
                if (listener != null) {
                    listener.onCloseClick(model, checked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // An image tap closes the dialog only if the listener returns true. Without a
                    // listener the tap does nothing but record the click.
                    if (listener.onImageClick(model)) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Reuses the hierarchy's existing RoundingParams when there are any, so only the corner radii
     * change and other rounding settings stay in place.
     */
    public final void applyCornerRadius(SimpleDraweeView draweeView, float topLeft, float topRight,
                                   float bottomRight, float bottomLeft) {
        RoundingParams roundingParams = draweeView.getHierarchy().getRoundingParams();
        if (roundingParams == null) {
            roundingParams = new RoundingParams();
        }
        roundingParams.setCornersRadii(topLeft, topRight, bottomRight, bottomLeft);
        draweeView.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * 设置勾选框的图片资源
     *
     * @param checkedResId   选中的图片
     * @param uncheckedResId 未选中的图片
     */
    public void setResIds(int checkedResId, int uncheckedResId) {
        this.checkedResId = checkedResId;
        this.uncheckedResId = uncheckedResId;
    }

    /**
     * Returns true only when a view was built and show() did not throw. onShow fires before
     * show(), so it is reported even if show() then fails.
     */
    public boolean showDialog(Context context, MarketDialogConfigModel model,
                              OnMarketDialogClickListener listener, OnMarketDialogShowListener showListener) {


        Dialog dialog = new Dialog(context, R.style.sdk_market_dialog);
        View marketView = buildDialogView(context, model, listener, dialog);
        // A null view means popupImgType was not 1 or 2.
        if (marketView == null) { //数据异常不弹出；
            return false;
        }
        dialog.setContentView(marketView);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window fills the screen on a transparent background, so the content layout handles
        // the centering and dimming.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Neither back nor an outside touch closes the popup, so it can be closed only through the
        // close button or an image click whose listener returns true.
        dialog.setCancelable(false);
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(false);
        if (showListener != null) {
            showListener.onShow(model);
        }

        // show() can throw, for example when the context's window is no longer valid, so any
        // exception is logged and reported as false.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
