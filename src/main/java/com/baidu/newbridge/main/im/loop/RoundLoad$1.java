package com.baidu.newbridge.main.im.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.utils.user.AccountUtils;

class RoundLoad$1 extends Handler {
    public Context context;
    public RoundLoad roundLoad;

    /**
     * Skips the round when login is needed and either a dialog is showing or the login is not
     * valid. Nothing here schedules another round.
     */
    @Override
    public void handleMessage(Message msg) {
        if (RoundLoad.getLoaderTask(this.roundLoad) == null) {
            return;
        }
        if (RoundLoad.isNeedLogin(this.roundLoad)) {
            Context context = this.context;
            if ((context instanceof BaseFragActivity) && ((BaseFragActivity) context).isDialogShowing()) {
                return;
            }
            if (!AccountUtils.getInstance().isLoginValid()) {
                return;
            }
        }
        // If the previous run is still active, start does nothing.
        RoundLoad.getLoaderTask(this.roundLoad).start();
        RoundLoad.setLastTime(this.roundLoad, RoundLoad.getInterval(this.roundLoad));
    }
}
