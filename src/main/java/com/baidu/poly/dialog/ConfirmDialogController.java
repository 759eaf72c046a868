/*
 * Reads a one-time config that decides whether a give-up-payment confirmation dialog is shown and
 * which title and text it carries, then builds that dialog with two buttons. parseConfig must run
 * before isShowDialog or showDialog for the config to take effect; until then the dialog stays off
 * and keeps the default title and empty text. Both buttons cancel the dialog first. The give-up
 * button then reports statistics event 206 and calls onGiveUp, while the continue button only
 * calls onContinue.
 */
package com.baidu.poly.dialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.poly.statistics.StatisticsEvent;
import com.baidu.poly.statistics.StatisticsUtil;
import com.baidu.poly.widget.CommonDialog;

import org.json.JSONObject;

public class ConfirmDialogController {

    private boolean showDialog = false;
    /**
     * Cleared by the first parseConfig call, so every later config is ignored, even when the first
     * one was null.
     */
    private volatile boolean needsParse = true;
    private String dialogText = "";
    private String dialogTitle = "确定要放弃支付吗?";
    private CommonDialog dialog;

    public void parseConfig(JSONObject config) {

        if (!needsParse) {
            return;
        }
        needsParse = false;
        if (config == null) {
            return;
        }
        // Only the value 1 turns the dialog on; a missing key or any other number leaves it off.
        showDialog = config.optInt("isShowDialog", 0) == 1;
        // Missing keys keep the current values, which are the defaults set above.
        dialogText = config.optString("dialogTxt", dialogText);
        dialogTitle = config.optString("dialogTitle", dialogTitle);
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void showDialog(Context context, DialogCallback callback) {
        dialog = new CommonDialog.Builder()
                .setTitleText(dialogTitle)
                .setContentText(dialogText)
                .setButtonEntity(new ConfirmCancelButton(this, callback), new ConfirmContinueButton(this, callback))
                .build(context);
        // Touching outside does not close it, so the user has to answer with a button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 放弃支付
     */
    static class ConfirmCancelButton extends CommonDialog.ButtonViewEntity {

        private final DialogCallback callback;

        public ConfirmCancelButton(ConfirmDialogController pThis, DialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public String getButtonText() {
            return "残忍放弃";
        }

        @Override
        public CommonDialog.OnButtonClinckListener getClickListener() {
            return new ConfirmCancelClickListener(this);
        }

        static class ConfirmCancelClickListener implements CommonDialog.OnButtonClinckListener {

            private final ConfirmCancelButton button;

            ConfirmCancelClickListener(ConfirmCancelButton button) {
                this.button = button;
            }

            @Override
            public void onClick(Dialog dialog) {
                // The dialog closes before the event is reported and before the callback runs.
                dialog.cancel();
                StatisticsUtil.report(new StatisticsEvent("206"));

                // A null callback is allowed; the dialog still closes and event 206 is still sent.
                if (button.callback != null) {
                    button.callback.onGiveUp();
                }
            }
        }
    }

    /**
     * 继续支付
     */
    static class ConfirmContinueButton extends CommonDialog.ButtonViewEntity {

        private final DialogCallback callback;

        public ConfirmContinueButton(ConfirmDialogController pThis, DialogCallback callback) {
            this.callback = callback;
        }

        @Override
        public String getButtonText() {
            return "继续支付";
        }

        @Override
        public CommonDialog.OnButtonClinckListener getClickListener() {
            return new ConfirmContinueClickListener(this);
        }

        static class ConfirmContinueClickListener implements CommonDialog.OnButtonClinckListener {

            private final ConfirmContinueButton button;

            ConfirmContinueClickListener(ConfirmContinueButton button) {
                this.button = button;
            }

            @Override
            public void onClick(Dialog dialog) {
                dialog.cancel();

                // A null callback just closes the dialog, and nothing is reported on this path.
                if (button.callback != null) {
                    button.callback.onContinue();
                }
            }
        }
    }
}
