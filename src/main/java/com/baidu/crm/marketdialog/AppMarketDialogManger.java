/*
 * Builds marketing popups from config models and shows them one at a time from a priority-ordered
 * queue. loadDialogs replaces the queue, creating each popup through the type-to-factory map and
 * giving it its list position as priority. showNextDialog takes the head only if canShowDialog
 * allows, makes it current, and shows it with a listener whose onRequestNext shows the next one,
 * so popups chain until the queue empties or one is blocked. resumeQueue returns a requeueable
 * current popup to the queue, re-sorts by priority and tries again. When dialogMode is 1, the
 * first popup shown marks its id shown and empties the queue.
 */
package com.baidu.crm.marketdialog;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.crm.marketdialog.dialog.MarketBaseDialog;
import com.baidu.crm.marketdialog.dialog.MarketNormalDialog;
import com.baidu.crm.marketdialog.dialog.OnMarketDialogListener;
import com.baidu.crm.marketdialog.model.DialogFactory;
import com.baidu.crm.marketdialog.model.MarketDialogConfigModel;
import com.baidu.crm.marketdialog.utils.MarketCacheManger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMarketDialogManger {

    private Context context;
    private MarketBaseDialog currentDialog;
    private List<MarketBaseDialog> dialogQueue;
    private OnMarketDialogClickListener clickListener;
    private OnMarketDialogShowListener showListener;
    /**
     * Dialog type string to factory. Only "normal" is registered in the constructor, and types
     * missing from the map produce no popup.
     */
    Map<String, DialogFactory> dialogFactories;
    /**
     * Checked only against 1 in onDialogShown; any other value lets the queue keep running after a
     * popup shows.
     */
    private int dialogMode;

    /**
     * Popups of type "normal" (also an empty type) are MarketNormalDialog: an image popup shown
     * once its image is downloaded.
     */
    public AppMarketDialogManger(Context context) {
        this.context = context;
        dialogQueue = new ArrayList<>();
        dialogFactories = new HashMap<>();
        DialogFactory normal = new DialogFactory();
        normal.dialogClass = MarketNormalDialog.class;
        dialogFactories.put("normal", normal);
    }

    /**
     * 将可重新入队的Dialog放回队列头部
     */
    private void enqueueDialog(MarketBaseDialog dialog) {
        // The contains check keeps a popup from being queued twice; non-requeueable popups are
        // dropped.
        if (dialog != null && dialog.isRequeueable() && !dialogQueue.contains(dialog)) {
            dialogQueue.add(0, dialog);
        }
    }

    public void resumeQueue() {
        enqueueDialog(currentDialog);
        // Sorts ascending by priority through compareTo, e.g. priorities 2,0,1 become 0,1,2, so
        // the original load order wins.
        if (dialogQueue.size() > 1) {
            Collections.sort(dialogQueue);
        }
        showNextDialog();
    }

    private boolean canShowDialog(MarketBaseDialog dialog) {
        // showPendingDialog has a side effect: if the current popup holds a deferred Android
        // dialog, it is shown now and the queued popup waits.
        if (currentDialog != null && currentDialog.showPendingDialog()) {
            return false;
        }
        if (currentDialog != null && currentDialog.isShowing()) {
            return false;
        }

        if (showListener != null && !showListener.shouldShow()) {
            return false;
        }
        //是否需要加入队列
        if (!dialog.canShow()) {
            dialogQueue.remove(dialog);
            showNextDialog();
            if (dialog.isRequeueable()) {
                dialogQueue.add(0, dialog);
            }
            return false;
        }
        return !dialog.isShowing();
    }

    private MarketBaseDialog createDialog(MarketDialogConfigModel configModel) {
        // A null or empty type is treated as "normal"; an unknown type returns null and
        // loadDialogs skips it.
        String dialogType = TextUtils.isEmpty(configModel.getDialogType()) ? "normal" :
                configModel.getDialogType();
        DialogFactory factory = dialogFactories.get(dialogType);
        if (factory == null) {
            return null;
        } else {
            MarketBaseDialog marketBaseDialog;
            try {
                // Reflection needs a public no-argument constructor; any failure is printed and
                // yields null.
                marketBaseDialog = (MarketBaseDialog) factory.getDialogClass().newInstance();
                marketBaseDialog.setOwner(factory.getPayload());
            } catch (Exception e) {
                e.printStackTrace();
                marketBaseDialog = null;
            }
            return marketBaseDialog;
        }
    }

    private void showNextDialog() {
        final MarketBaseDialog marketDialog =
                (dialogQueue == null || dialogQueue.size() == 0) ? null : dialogQueue.get(0);
        if (marketDialog == null) {
            return;
        }
        if (!canShowDialog(marketDialog)) {
            return;
        }
        // The head is removed only after canShowDialog passes, so a blocked popup stays queued for
        // resumeQueue.
        if (dialogQueue != null) {
            dialogQueue.remove(0);
        }
        currentDialog = marketDialog;

        final MarketBaseDialog target = marketDialog;
        currentDialog.setShowListener(new OnMarketDialogShowListener() {
            @Override
            public boolean shouldShow() {
                if (showListener != null && !showListener.shouldShow()) {
                    return false;
                }
                return super.shouldShow();
            }

            @Override
            public void onShow(MarketDialogConfigModel configModel) {

            }
        });

        marketDialog.show(new OnMarketDialogListener() {

            @Override
            public boolean shouldIntercept() {
                // A true return from clickListener intercepts the click, which MarketNormalDialog
                // answers by marking itself hidden.
                if (clickListener != null) {
                    return clickListener.onClick(target.getConfigModel());
                }
                return false;
            }

            @Override
            public void onDialogShown() {
                // In mode 1 one shown popup ends the run: its id is recorded through
                // MarketCacheManger and the rest of the queue is discarded.
                if (dialogMode == 1) {
                    MarketCacheManger.markShown(target.getConfigModel().getDialogId());
                    dialogQueue.clear();
                }
                if (showListener != null) {
                    showListener.onShow(target.getConfigModel());
                }
            }

            @Override
            public void onClose() {
                if (clickListener != null) {
                    clickListener.onClose(target.getConfigModel(), target.isCancelable());
                }
            }

            @Override
            public void onRequestNext() {
                // The popup calls this when it finishes or fails, which advances the queue.
                showNextDialog();
            }
        });

    }

    /**
     * Goes through loadDialogs, so any popups still queued are replaced by this one.
     */
    public void showSingleDialog(MarketDialogConfigModel dialog) {
        if (dialog == null) {
            return;
        }
        List<MarketDialogConfigModel> configModels = new ArrayList<>();
        configModels.add(dialog);
        loadDialogs(configModels);
    }


    public void loadDialogs(List<MarketDialogConfigModel> configModels) {
        if (configModels == null || configModels.size() == 0) {
            return;
        }
        // Only queued popups are cleared; currentDialog is left as it is, and while it shows,
        // showNextDialog will not start the new head.
        dialogQueue.clear();
        int index = 0;
        for (MarketDialogConfigModel marketDialog : configModels) {
            MarketBaseDialog dialog = createDialog(marketDialog);
            if (dialog == null) {
                continue;
            }
            dialog.init(context, marketDialog);
            // Priority counts only created popups, e.g. configs A, unknown type, B give A 0 and B
            // 1.
            dialog.setPriority(index);
            dialogQueue.add(dialog);
            index++;
        }
        showNextDialog();
    }


}
