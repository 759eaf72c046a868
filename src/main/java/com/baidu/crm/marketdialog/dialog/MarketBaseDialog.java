/*
 * Base for queued marketing popups, holding the config, context, priority and a showing flag. show
 * stores the manager's listener, sets showing and calls the subclass's onPrepareShow. Subclasses
 * report back through notifyShown, close, finishAndNext and markHidden, which update the flag and
 * forward to that listener. Popups sort by ascending priority.
 */
package com.baidu.crm.marketdialog.dialog;

import android.app.Dialog;
import android.content.Context;

import com.baidu.crm.marketdialog.OnMarketDialogShowListener;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;

/**
 * 弹窗基类
 */
public abstract class MarketBaseDialog implements Comparable<MarketBaseDialog> {

    protected MarketDialogConfigModel configModel;
    private int priority;
    protected OnMarketDialogListener listener;
    protected Context context;
    private boolean showing;
    protected Object owner;
    /**
     * Static, so shared by every popup; -1 until set. MarketNormalDialog passes both to
     * MarketDialog.setResIds.
     */
    public static int defaultWidth = -1;
    public static int defaultHeight = -1;
    /**
     * A deferred Android dialog that showPendingDialog shows once and then forgets.
     */
    protected android.app.Dialog dialog;
    protected boolean cancelable;


    /**
     * The field is cleared before showing, so a second call returns false. True is returned
     * whenever a dialog was pending, even if showing it failed.
     */
    public boolean showPendingDialog() {
        if (dialog != null) {
            Dialog target = dialog;
            dialog = null;
            showDialogSafely(target);
            return true;
        } else {
            return false;
        }
    }

    public boolean canShow() {
        return true;
    }

    public boolean isRequeueable() {
        return false;
    }

    @Override
    public int compareTo(MarketBaseDialog another) {
        // Ascending by priority; the subtraction is exact for the small list indices loadDialogs
        // assigns.
        return this.getPriority() - another.getPriority();
    }

    protected abstract void onInitialize(Context context, MarketDialogConfigModel configModel);

    protected abstract void onPrepareShow(Context context, MarketDialogConfigModel configModel);

    public MarketDialogConfigModel getConfigModel() {
        return configModel;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * init和onInitialize:init用于一些公共初始化逻辑，onInitialize方便子类扩展实现
     */
    public void init(Context context, MarketDialogConfigModel configModel) {
        this.configModel = configModel;
        this.context = context;
        onInitialize(context, configModel);
    }

    public boolean isShowing() {
        return showing;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * 标记弹窗不被显示并回调下一个弹窗
     */
    protected void finishAndNext() {
        // Unlike close, this asks the manager for the next popup.
        showing = false;
        if (listener != null) {
            listener.onRequestNext();
        }
    }

    protected boolean shouldIntercept() {
        if (listener != null) {
            return listener.shouldIntercept();
        }
        return false;
    }

    /**
     * 关闭弹窗（不回调下一个弹窗）
     */
    protected void close() {
        showing = false;
        if (listener != null) {
            listener.onClose();
        }
    }

    /**
     * 标记弹窗不被显示
     */
    protected void markHidden() {
        showing = false;
    }

    /**
     * 弹窗显示后回调
     */
    protected void notifyShown() {
        if (listener != null) {
            listener.onDialogShown();
        }
    }


    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void show(OnMarketDialogListener onMarketDialogListener) {
        showing = true;
        // The listener is stored before onPrepareShow, because a subclass may report back from
        // inside it.
        listener = onMarketDialogListener;
        onPrepareShow(context, configModel);
    }

    public void setShowListener(OnMarketDialogShowListener showListener) {

    }


    /**
     * 展示弹窗，展示失败时回调下一个弹窗
     */
    protected void showDialogSafely(final android.app.Dialog dialog) {
        // If show throws, the popup counts as finished and the queue moves on, so one failing
        // popup does not stall the rest.
        try {
            dialog.show();
            notifyShown();
        } catch (Exception e) {
            e.printStackTrace();
            finishAndNext();
        }
    }

}
