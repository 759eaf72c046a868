/*
 * Drives the dialog shown when a user tries to leave a payment under a countdown, and the
 * single-button dialog shown once the order times out. parseConfig fills the fields once from a
 * JSON config. showDialog then builds a card-style dialog for dialog_type 5 or a common dialog
 * otherwise, styling title and body from those fields. A PlaceholderProvider, if set, decides
 * whether each "x" in the text is replaced and supplies the replacement. Each give-up or continue
 * click cancels the dialog, reports statistics event 221 with type 1 or 2 plus config details,
 * then calls the matching DialogCallback method.
 */
package com.baidu.poly.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.baidu.poly.core.card.CardDialog;
import com.baidu.poly.core.countdown.CountdownManager;
import com.baidu.poly.statistics.StatisticsEvent;
import com.baidu.poly.statistics.StatisticsUtil;
import com.baidu.poly.util.InstallUtils;
import com.baidu.poly.util.Logger;
import com.baidu.poly.util.StringUtils;
import com.baidu.poly.widget.CommonDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayCountdownDialogController {

    private boolean showDialog = false;
    /**
     * Cleared by the first parseConfig call, so the controller takes its config at most once.
     */
    private volatile boolean needsParse = true;
    private String dialogText = "";
    private String dialogTitle = "";
    /**
     * 5 selects the card dialog; 4 and 2 change how the common dialog's title is styled; any other
     * value leaves the title plain.
     */
    private int dialogType = 0;
    /**
     * Colour string passed to Color.parseColor; empty means no colouring, and a string
     * Color.parseColor can't read makes it throw while the text is built.
     */
    private String colorStyle = "";
    /**
     * Substring coloured in the highlight modes (title type 2, body txtType 0); only its first
     * occurrence is coloured.
     */
    private String colorText = "";
    private String timeOutText = "很抱歉，订单已超时自动取消，请重新下单";
    private PlaceholderProvider placeholderProvider;
    private Dialog dialog;
    private JSONArray cardElements;
    /**
     * -1 when the config lacks txt_type; 0 colours colorText in the body and 1 swaps the "x"
     * placeholder.
     */
    private int txtType;
    /**
     * -1 when the config lacks title_type; it goes into click statistics only when it is
     * non-negative.
     */
    private int titleType;
    /**
     * The time-out dialog, held apart from dialog, so isShowing and dismissDialog never see it.
     */
    private CommonDialog countdownDialog;

    public void parseConfig(JSONObject config) {
        if (!needsParse) {
            return;
        }
        // A null config still uses up the single parse, leaving every field at its default.
        needsParse = false;
        if (config == null) {
            return;
        }
        showDialog = config.optInt("is_show_dialog", 0) == 1;
        dialogText = config.optString("dialog_txt", dialogText);
        dialogTitle = config.optString("dialog_title", dialogTitle);
        timeOutText = config.optString("time_out_text", timeOutText);
        dialogType = config.optInt("dialog_type", dialogType);
        colorStyle = config.optString("color_style", colorStyle);
        colorText = config.optString("color_txt", colorText);
        // Null when the key is missing or is not an array.
        cardElements = config.optJSONArray("card_elements");
        // Unlike the fields above, these two don't keep a previous value: a missing key sets -1.
        txtType = config.optInt("txt_type", -1);
        titleType = config.optInt("title_type", -1);
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void showDialog(Context context, DialogCallback callback) {

        // Type 5 gets the card dialog with a plain title, the styled body and the card elements.
        // Every other type gets the common dialog with the styled title and the unstyled body
        // text.
        if (5 == dialogType) {
            dialog = new CardDialog.CardDialogBuilder()
                    .setTitle(buildPlainTitle())
                    .setContent(buildContent())
                    .setCardElements(cardElements)
                    .setButtons(new CardDialog.CardButtonEntity() {
                        @Override
                        public String getButtonText() {
                            return "残忍放弃";
                        }

                        @Override
                        public CardDialog.CardClickListener getClickListener() {
                            return new CardDialog.CardClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.cancel();
                                    // Event 221 carries type 1 for give-up here and type 2 for
                                    // continue in the second button.
                                    StatisticsEvent event = new StatisticsEvent("221");
                                    event.put("type", 1);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    // The remaining time is sent only when the provider has
                                    // replacement on and the countdown manager returns non-empty
                                    // text.
                                    if (canReplacePlaceholder(PayCountdownDialogController.this) && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", PayCountdownDialogController.getDialogType(PayCountdownDialogController.this));
                                    // Negative values mean the config lacked the key, so they are
                                    // left out of the event.
                                    if (PayCountdownDialogController.getTitleType(PayCountdownDialogController.this) >= 0) {
                                        event.put("titleType", PayCountdownDialogController.getTitleType(PayCountdownDialogController.this));
                                    }
                                    if (PayCountdownDialogController.getTxtType(PayCountdownDialogController.this) >= 0) {
                                        event.put("txtType", PayCountdownDialogController.getTxtType(PayCountdownDialogController.this));
                                    }
                                    // Reads the dialog field at click time; if dismissDialog has
                                    // since set it to null, cardType is simply omitted.
                                    if (PayCountdownDialogController.getDialog(PayCountdownDialogController.this) != null &&
                                            PayCountdownDialogController.getDialog(PayCountdownDialogController.this) instanceof CardDialog) {
                                        String cardType = ((CardDialog) PayCountdownDialogController.getDialog(PayCountdownDialogController.this)).getCardType();
                                        if (!TextUtils.isEmpty(cardType)) {
                                            event.put("cardType", cardType);
                                        }
                                    }
                                    // The report goes out before the callback, so it is sent even
                                    // if the callback throws.
                                    StatisticsUtil.report(event);
                                    if (callback != null) {
                                        callback.onGiveUp();
                                    }
                                }
                            };
                        }
                    }, new CardDialog.CardButtonEntity() {
                        @Override
                        public String getButtonText() {
                            return "继续支付";
                        }

                        @Override
                        public CardDialog.CardClickListener getClickListener() {
                            return new CardDialog.CardClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.cancel();
                                    StatisticsEvent event = new StatisticsEvent("221");

                                    // Same report as the give-up button but with type 2, sent
                                    // before onContinue is called.
                                    event.put("type", 2);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (canReplacePlaceholder(PayCountdownDialogController.this) && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }

                                    event.put("dialogType", PayCountdownDialogController.getDialogType(PayCountdownDialogController.this));
                                    if (PayCountdownDialogController.getTitleType(PayCountdownDialogController.this) >= 0) {
                                        event.put("titleType", PayCountdownDialogController.getTitleType(PayCountdownDialogController.this));
                                    }
                                    if (PayCountdownDialogController.getTxtType(PayCountdownDialogController.this) >= 0) {
                                        event.put("txtType", PayCountdownDialogController.getTxtType(PayCountdownDialogController.this));
                                    }
                                    if (PayCountdownDialogController.getDialog(PayCountdownDialogController.this) != null &&
                                            PayCountdownDialogController.getDialog(PayCountdownDialogController.this) instanceof CardDialog) {
                                        String cardType = ((CardDialog) PayCountdownDialogController.getDialog(PayCountdownDialogController.this)).getCardType();
                                        if (!TextUtils.isEmpty(cardType)) {
                                            event.put("cardType", cardType);
                                        }
                                    }
                                    StatisticsUtil.report(event);
                                    if (callback != null) {
                                        callback.onContinue();
                                    }
                                }
                            };
                        }
                    }).build(context);
        } else {
            // The common dialog receives the raw dialogText, so neither colouring nor placeholder
            // swapping reaches its body.
            dialog = new CommonDialog.Builder()
                    .setTitleText(buildTitle())
                    .setContentText(dialogText)
                    .setButtonEntity(new CommonDialog.ButtonViewEntity() {
                        @Override
                        public String getButtonText() {
                            return "残忍放弃";
                        }

                        @Override
                        public CommonDialog.OnButtonClinckListener getClickListener() {
                            return new CommonDialog.OnButtonClinckListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.cancel();
                                    // This path reports only type, remainTime and dialogType;
                                    // titleType, txtType and cardType are sent only from the card
                                    // dialog.
                                    StatisticsEvent event = new StatisticsEvent("221");
                                    event.put("type", 1);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (canReplacePlaceholder(PayCountdownDialogController.this) && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", PayCountdownDialogController.getDialogType(PayCountdownDialogController.this));
                                    StatisticsUtil.report(event);
                                    if (callback != null) {
                                        callback.onGiveUp();
                                    }
                                }
                            };
                        }
                    }, new CommonDialog.ButtonViewEntity() {
                        @Override
                        public String getButtonText() {
                            return "继续支付";
                        }

                        @Override
                        public CommonDialog.OnButtonClinckListener getClickListener() {
                            return new CommonDialog.OnButtonClinckListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.cancel();
                                    StatisticsEvent event = new StatisticsEvent("221");
                                    event.put("type", 2);
                                    String remainTime = CountdownManager.getInstance().getRemainTime();
                                    if (canReplacePlaceholder(PayCountdownDialogController.this) && !TextUtils.isEmpty(remainTime)) {
                                        event.put("remainTime", remainTime);
                                    }
                                    event.put("dialogType", PayCountdownDialogController.getDialogType(PayCountdownDialogController.this));
                                    StatisticsUtil.report(event);
                                    if (callback != null) {
                                        callback.onContinue();
                                    }
                                }
                            };
                        }
                    }).build(context);
        }

        // Shared by both branches: touching outside does not close the dialog, and it is shown at
        // once.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds the time-out notice with a single acknowledge button.
     */
    public void showSingleDialog(Context context, SingleButtonCallback callback) {
        countdownDialog = new CommonDialog.Builder()
                .setTitleText(getTimeOutText())
                .setSingleButtonEntity(new SingleButtonEntity(this, callback))
                .build(context);
        // setCancelable(false) blocks both the back key and outside touches, so only the button
        // closes the dialog.
        countdownDialog.setCancelable(false);
        // The dialog is built every time but shown only when InstallUtils reports the context as a
        // valid activity.
        boolean isValidActivity = InstallUtils.isValidActivity(context);
        Logger.info("onCountDownTimeFinish-isValidActivity:" + isValidActivity);
        if (isValidActivity) {
            countdownDialog.show();
        }
    }

    /**
     * Without a provider, placeholder replacement is off and no remaining time goes into
     * statistics.
     */
    public void setPlaceholderProvider(PlaceholderProvider provider) {
        this.placeholderProvider = provider;
    }

    /**
     * 检查是否替换占位符
     *
     * @param provider controller
     * @return 是否替换
     */
    private boolean canReplacePlaceholder(PayCountdownDialogController provider) {
        // The click handlers pass the outer instance here, so this reads the provider current at
        // click time.
        return provider.shouldReplacePlaceholder();
    }

    /**
     * Static reads of the config fields, used from inside the anonymous click handlers.
     */
    private static int getDialogType(PayCountdownDialogController controller) {
        return controller.dialogType;
    }

    private static int getTitleType(PayCountdownDialogController controller) {
        return controller.titleType;
    }

    private static int getTxtType(PayCountdownDialogController controller) {
        return controller.txtType;
    }

    private static Dialog getDialog(PayCountdownDialogController controller) {
        return controller.dialog;
    }

    /**
     * Type 4 swaps every "x" for the placeholder and colours around the first one. Type 2 colours
     * the first occurrence of colorText. Any case whose conditions fail falls through to the plain
     * title.
     */
    private SpannableString buildTitle() {
        if (TextUtils.isEmpty(dialogTitle)) {
            return SpannableString.valueOf(dialogTitle);
        }
        if (4 == dialogType) {
            if (shouldReplacePlaceholder()) {
                // Every "x" is replaced, but only the first one's position places the coloured
                // span.
                if (dialogTitle.contains("x")) {
                    String text = dialogTitle;
                    if (!TextUtils.isEmpty(colorStyle)) {
                        // start is taken from the unreplaced text. The span covers the placeholder
                        // plus up to two characters after it: for "剩余x分钟" with placeholder "10",
                        // start is 2 and the span 2..6 colours "10分钟".
                        int start = text.indexOf("x");
                        SpannableString spannableString = new SpannableString(text.replace("x", getPlaceholderText()));
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorStyle));
                        spannableString.setSpan(span, start, Math.min(start + 2 + getPlaceholderText().length(), spannableString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                    // With no colour set, the placeholder is still swapped in, just uncoloured.
                    return SpannableString.valueOf(text.replace("x", getPlaceholderText()));
                }
            }
        } else if (2 == dialogType) {
            // For example, the title "还剩10分钟" with colorText "10" gives start 2 and colours
            // indexes 2 to 4.
            if (!TextUtils.isEmpty(dialogTitle) && !TextUtils.isEmpty(colorText) && dialogTitle.contains(colorText)
                    && !TextUtils.isEmpty(colorStyle)) {
                int start = dialogTitle.indexOf(colorText);
                SpannableString spannableString = new SpannableString(dialogTitle);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorStyle));
                spannableString.setSpan(span, start, start + colorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        }
        return SpannableString.valueOf(dialogTitle);
    }

    /**
     * Tracks only the payment dialog, not the time-out dialog.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Builds the card dialog's body according to txtType. 0 colours the first colorText match; 1
     * swaps each "x" for the placeholder, as the type-4 title does. -1, other values and failed
     * conditions return the plain text.
     */
    private SpannableString buildContent() {
        if (StringUtils.isEmpty(dialogText)) {
            return new SpannableString("");
        }
        if (0 == txtType) {
            if (!TextUtils.isEmpty(dialogText) && !TextUtils.isEmpty(colorText) && dialogText.contains(colorText)
                    && !TextUtils.isEmpty(colorStyle)) {
                int start = dialogText.indexOf(colorText);
                SpannableString spannableString = new SpannableString(dialogText);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorStyle));
                spannableString.setSpan(span, start, start + colorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
        } else if (1 == txtType) {
            if (shouldReplacePlaceholder()) {
                if (dialogText.contains("x")) {
                    String text = dialogText;
                    if (!TextUtils.isEmpty(colorStyle)) {
                        // start is taken before replacement, so it marks where the first
                        // placeholder will begin.
                        int start = text.indexOf("x");
                        SpannableString spannableString = new SpannableString(text.replace("x", getPlaceholderText()));
                        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorStyle));
                        // Same span rule as the title: the placeholder plus up to two characters
                        // that follow it.
                        spannableString.setSpan(span, start, Math.min(start + 2 + getPlaceholderText().length(), spannableString.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return spannableString;
                    }
                    return SpannableString.valueOf(text.replace("x", getPlaceholderText()));
                }
            }
        }
        return new SpannableString(dialogText);
    }

    /**
     * 采用特殊样式
     *
     * @return 是否采用
     */
    private boolean shouldReplacePlaceholder() {
        if (null != placeholderProvider) {
            return placeholderProvider.isPlaceholderEnabled();
        }
        return false;
    }

    private CharSequence getPlaceholderText() {
        if (null != placeholderProvider) {
            return placeholderProvider.getPlaceholder();
        }
        return "";
    }


    /**
     * The card title gets neither colour nor placeholder swapping; an empty title gives an empty
     * string.
     */
    private SpannableString buildPlainTitle() {
        if (!StringUtils.isEmpty(dialogTitle)) {
            return new SpannableString(dialogTitle);
        }
        return new SpannableString("");
    }

    /**
     * An empty time_out_text in the config falls back to the built-in notice.
     */
    private String getTimeOutText() {
        if (TextUtils.isEmpty(timeOutText)) {
            return "很抱歉，订单已超时自动取消，请重新下单";
        }
        return timeOutText;
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        // The field is cleared only when the dialog is showing; a built but hidden dialog stays
        // referenced. Exceptions from cancel are printed and swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付超时 弹窗按钮
     */
    static class SingleButtonEntity extends CommonDialog.ButtonViewEntity {


        private final SingleButtonCallback callback;

        public SingleButtonEntity(PayCountdownDialogController pThis, SingleButtonCallback callback) {
            this.callback = callback;
        }

        @Override
        public String getButtonText() {
            return "我知道了";
        }

        @Override
        public CommonDialog.OnButtonClinckListener getClickListener() {
            return new SingleButtonClickListener(this);
        }

        static class SingleButtonClickListener implements CommonDialog.OnButtonClinckListener {

            private final SingleButtonEntity button;

            SingleButtonClickListener(SingleButtonEntity button) {
                this.button = button;
            }

            @Override
            public void onClick(Dialog dialog) {
                // Closes the time-out dialog before onAcknowledge; with a null callback, the click
                // only closes it.
                dialog.cancel();
                if (button.callback != null) {
                    button.callback.onAcknowledge();
                }
            }
        }
    }
}
