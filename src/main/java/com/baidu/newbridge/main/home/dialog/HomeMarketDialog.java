/*
 * Requests a popup configuration as soon as it is built and hands a non-null model to an
 * AppMarketDialogManger for display. onHide resumes that manager's queue, while onShow and
 * onDestroy do nothing.
 */
package com.baidu.newbridge.main.home.dialog;

import android.content.Context;

import com.baidu.crm.marketdialog.AppMarketDialogManger;
import com.baidu.newbridge.main.home.model.DialogConfigModel;
import com.baidu.newbridge.main.home.request.DialogConfigParams;
import com.baidu.newbridge.main.home.request.HomeRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeMarketDialog {

    /**
     * 弹窗管理器
     */
    public AppMarketDialogManger manager;

    public HomeMarketDialog(Context context, SimpleDraweeView img) {
        setup(context, img);
    }

    /**
     * Asks the config server for the home popup; the manager shows it once its image is loaded.
     */
    public final void setup(final Context context, SimpleDraweeView image) {
        // The manager is created before the request is sent, so the callback finds it in place.
        manager = new AppMarketDialogManger(context);
        new HomeRequest(context).sendRequestDefault(new DialogConfigParams(),
                new NetworkRequestCallBack<DialogConfigModel>() {
            @Override
            public void onSuccess(DialogConfigModel dialogConfigModel) {
                // A null response or one without a model shows nothing.
                if (dialogConfigModel != null && dialogConfigModel.getModel() != null) {
                    if (manager == null) {
                        return;
                    }
                    manager.showSingleDialog(dialogConfigModel.getModel());
                }
            }
        });
    }


    public void onShow() {

    }

    public void onDestroy() {

    }

    public void onHide() {
        // Does nothing if no manager exists.
        if (manager == null) {
            return;
        }
        manager.resumeQueue();
    }

}
