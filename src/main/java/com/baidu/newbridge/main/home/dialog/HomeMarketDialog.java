package com.baidu.newbridge.main.home.dialog;

import android.content.Context;

import com.baidu.crm.marketdialog.AppMarketDialogManger;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeMarketDialog {

    /**
     * 弹窗管理器
     */
    public AppMarketDialogManger manager;

    public HomeMarketDialog(Context context, SimpleDraweeView img) {
        setup(context, img);
    }

    public final void setup(final Context context, SimpleDraweeView image) {

    }


    public void onShow() {

    }

    public void onDestroy() {

    }

    /**
     * Lets the manager continue its queued dialogs once the home dialog is hidden. Without a
     * manager this does nothing.
     */
    public void onHide() {
        if (manager == null) {
            return;
        }
        manager.resumeQueue();
    }

}
