package com.baidu.newbridge.main.home.dialog;

import com.baidu.newbridge.main.home.model.DialogConfigModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

class HomeMarketDialog$1 extends NetworkRequestCallBack<DialogConfigModel> {
    public HomeMarketDialog dialog;

    @Override
    public void onSuccess(DialogConfigModel dialogConfigModel) {
        // A dialog is shown only when both the response and its inner model are present and a
        // manager exists.
        if (dialogConfigModel != null && dialogConfigModel.getModel() != null) {
            if (dialog.manager == null) {
                return;
            }
            dialog.manager.showSingleDialog(dialogConfigModel.getModel());
        }
    }
}
