package com.baidu.newbridge.search.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.newbridge.main.im.api.CommunicationRequest;
import com.baidu.newbridge.main.im.model.ChatUnReadCountModel;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.user.AccountUtils;

/**
 * Asks for the unread chat count now and then again every POLL_INTERVAL while polling; a screen
 * pauses it when hidden, requests at once when shown again, and stops it when destroyed. Nothing
 * is asked while no user is logged in.
 */
public class ImUnReadPresenter {
    public static final long POLL_INTERVAL = 10000L;

    public ImUnReadView view;
    public CommunicationRequest request;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean polling;
    public boolean stopped;
    public final Runnable pollTask = this::poll;

    public ImUnReadPresenter(Context context, ImUnReadView view) {
        this.view = view;
        this.request = new CommunicationRequest(context);
    }

    public void startPolling() {
        stopped = false;
        requestNow();
    }

    /**
     * Asks at once and goes on polling, unless polling was stopped.
     */
    public void requestNow() {
        if (stopped) {
            return;
        }
        polling = true;
        handler.removeCallbacks(pollTask);
        poll();
    }

    public void pausePolling() {
        polling = false;
        handler.removeCallbacks(pollTask);
    }

    public void stopPolling() {
        stopped = true;
        pausePolling();
    }

    public final void poll() {
        if (!polling) {
            return;
        }
        handler.postDelayed(pollTask, POLL_INTERVAL);
        if (!AccountUtils.getInstance().isLoggedIn()) {
            return;
        }
        request.getUnReadCount(new NetworkRequestCallBack<ChatUnReadCountModel>() {
            @Override
            public void onSuccess(ChatUnReadCountModel data) {
                if (!stopped && view != null) {
                    view.showUnReadCount(data);
                }
            }
        });
    }
}
