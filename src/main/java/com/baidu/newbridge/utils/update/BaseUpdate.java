/*
 * Shared base for both update flows. It holds the context and the listener that receives pause,
 * resume, cancel and install requests. Before a download it asks for external-storage write
 * permission, and then it starts the download on a background thread. Subclasses supply the
 * dialogs and react to the progress, status and tamper events that the download receiver in
 * UpdateUtils forwards to them.
 */
package com.baidu.newbridge.utils.update;

import android.Manifest;
import android.content.Context;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.List;

/**
 * 版本更新基础类
 */
public abstract class BaseUpdate {

    public Context context;
    public DownloadStatusListener statusListener;


    /**
     * The listener is kept for subclasses, whose dialog buttons forward user actions to it.
     */
    public BaseUpdate(Context context, DownloadStatusListener flag) {
        this.context = context;
        statusListener = flag;
    }

    /**
     * 申请存储权限，通过后开始下载
     */
    public void requestPermissionAndDownload(final ClientUpdateInfo info) {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.setPermissions(permissions);
        AcpOptions options = builder.build();
        Acp.getInstance(context).request(options, new AcpListener() {
            @Override
            public void onGranted(boolean success) {
                // The download starts once the permission is granted, and the success flag is not
                // checked.
                startDownload2(info);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast("需要开启存储权限");
                // Each subclass decides what a refusal means: the forced flow closes the app,
                // while the optional flow does nothing more than this toast.
                onPermissionDenied();
            }
        });
    }

    public abstract void onPermissionDenied();

    public abstract void onProgress(int progress, Download download);

    public abstract void onStatusChange(Download download);

    public abstract void onInstallPackageTampered();

    public abstract void showUpdateDialog(ClientUpdateInfo info);

    public abstract boolean showExistingDialog();

    public final void startDownload2(final ClientUpdateInfo info) {
        // A null download tells subclasses to open their progress dialog before the download
        // thread starts, so later progress broadcasts find the dialog already built.
        onProgress(0, null);
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The package is saved to an lcdownload folder inside the app's private files
                // directory.
                String dst = context.getFilesDir() + "/lcdownload";
                boolean syncUpgrade = false;
                ClientUpdater.getInstance(context).startDownload(info, dst, syncUpgrade);
            }
        };
        thread.start();
    }

}
