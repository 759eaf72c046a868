/*
 * Runs update checks for an activity. Construction creates a main-thread handler, registers a
 * receiver for the update library's download broadcasts and gets the ClientUpdater instance.
 * checkForUpdate either shows a hidden dialog again or queries the server on a worker thread, and
 * each result is posted to the main thread, where a forced or optional updater is created and
 * shown. The receiver forwards progress, status and tamper events to that updater and records the
 * latest download, which the dialogs' pause, resume, cancel and install requests act on. destroy
 * stops automatic checks and unregisters the receiver.
 */
package com.baidu.newbridge.utils.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;

import org.json.JSONObject;

public class UpdateUtils implements DownloadStatusListener {

    public ClientUpdater updater;
    /**
     * 用户是否手动检测更新
     */
    public boolean manualCheck;

    /**
     * 当前下载任务
     */
    public Download currentDownload;
    public Handler mainHandler;
    /**
     * Broadcasts are ignored until an updater exists, and each progress or status broadcast also
     * replaces currentDownload through extractDownload.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || currentUpdate == null) {
                return;
            }
            if ("com.baidu.clientupdate.download.PROGRESS_CHANGE".equals(intent.getAction())) {
                // The progress defaults to 0 when the broadcast has no progress extra.
                int progress = intent.getIntExtra("progress", 0);
                currentUpdate.onProgress(progress, extractDownload(intent));
            } else if ("com.baidu.clientupdate.download.STATUS_CHANGE".equals(intent.getAction())) {
                currentUpdate.onStatusChange(extractDownload(intent));
            } else if ("com.baidu.clientupdate.RSA.STATUS_FAIL".equals(intent.getAction())) {
                ToastUtil.showToast("安装包存在被劫持风险，已删除");
                currentUpdate.onInstallPackageTampered();
            }
        }
    };
    public BaseFragActivity activity;
    public BaseUpdate currentUpdate;

    public UpdateUtils(BaseFragActivity activity) {
        this.activity = activity;
        init();
    }

    /**
     * Only checks the user started get a toast, and the loading dialog shown for them is closed
     * first, so automatic checks stay silent.
     */
    private void showToastIfManual(String msg) {
        if (manualCheck) {
            activity.dismissAlertDialog();
            ToastUtil.showToast(msg);
        }
    }

    private void handleUpdateInfo(ClientUpdateInfo info) {
        // Only status "1" counts as an available update. Null info or any other status is reported
        // as up to date, which is shown only for manual checks.
        if (info == null || !"1".equals(info.mStatus)) {
            this.postToast("已是最新版本");
            return;
        }

        if (manualCheck) {
            activity.dismissAlertDialog();
        }
        // An mIsForceUpdate of "1" selects the updater that blocks the app, and any other value
        // selects the dismissible one. The new updater replaces any earlier one as currentUpdate.
        if ("1".equals(info.mIsForceUpdate)) {
            currentUpdate = new ForceUpdater(activity, this);
        } else {
            currentUpdate = new NoticeUpdater(activity, this);
        }
        currentUpdate.showUpdateDialog(info);
    }

    private void checkUpdate() {
        ClientUpdater directUpdate = updater;
        directUpdate.setOsName("aipurchaser");
        directUpdate.setTypeId("0");
        // Each outcome is posted through mainHandler, so dialogs and toasts are handled on the
        // main thread whatever thread the callback arrives on.
        directUpdate.checkUpdate(new IClientUpdaterCallback() {
            @Override
            public void onCompleted(ClientUpdateInfo clientUpdateInfo, RuleInfo ruleInfo) {
                postHandleUpdate(clientUpdateInfo);
            }

            @Override
            public void onError(JSONObject jsonObject) {
                postToast("网络错误检测更新失败");
            }

            @Override
            public void onException(JSONObject jsonObject) {
                postToast("网络错误检测更新失败");
            }

            @Override
            public void onFetched(JSONObject jsonObject) {
                // The empty toast still runs the manual-check path, which closes the loading
                // dialog.
                postToast("");
            }
        });
    }

    @Override
    public void onInstallRequested() {
        // A request that arrives before any broadcast has set a download is ignored.
        if (currentDownload == null) {
            return;
        }
        // The installer path is the saved folder plus the URI-encoded file name, e.g. folder /x
        // and file "a b.apk" give /x/a%20b.apk.
        updater.launchSystemInstalller(currentDownload.mSavedPath + "/" + Uri.encode(currentDownload.mFileName),
                currentDownload);
    }

    @Override
    public void onCancelRequested() {
        if (currentDownload == null) {
            return;
        }
        updater.cancelDownload(currentDownload.mId);
    }

    @Override
    public void onPauseRequested() {
        if (currentDownload == null) {
            return;
        }
        updater.pauseDownload(currentDownload.mId);
    }

    @Override
    public void onResumeRequested() {
        if (currentDownload == null) {
            return;
        }
        updater.resumeDownload(currentDownload.mId);
    }

    public final void postToast(final String msg) {
        mainHandler.post(() -> showToastIfManual(msg));
    }

    public final Download extractDownload(Intent intent) {
        // This side effect keeps currentDownload pointing at the download from the latest
        // broadcast, which the request methods use.
        currentDownload = (Download) intent.getSerializableExtra("download");
        return currentDownload;
    }

    public final void init() {
        // The handler must exist before any check, because postToast and postHandleUpdate post
        // through it.
        this.mainHandler = new Handler(Looper.getMainLooper());
        registerStatusReceiver();
        initUpdater();
    }

    public final void initUpdater() {
        updater = ClientUpdater.getInstance(activity);
        boolean useCFG = false;
        updater.setUseCFG(useCFG);
    }

    public void destroy() {
        updater.cancelAutoCheckUpdate();
        activity.unregisterReceiver(this.downloadReceiver);
    }

    public final void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        filter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        filter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        // From Android 13 the exported flag can be passed, and not exported limits the receiver to
        // broadcasts from within the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(this.downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(this.downloadReceiver, filter);
        }
    }

    public final void postHandleUpdate(ClientUpdateInfo info) {
        mainHandler.post(() -> handleUpdateInfo(info));
    }

    public void checkForUpdate(boolean manualCheck) {
        // A hidden dialog from an earlier check is shown again instead of querying the server. If
        // none is hidden, the check proceeds.
        if (currentUpdate != null && currentUpdate.showExistingDialog()) {
            return;
        }
        // The flag is stored before the thread starts so that the posted result knows whether to
        // show toasts.
        this.manualCheck = manualCheck;
        if (manualCheck) {
            activity.showLoading("");
        }
        // The server query runs on a new thread, off the main thread.
        new Thread(() -> checkUpdate()).start();
    }
}
