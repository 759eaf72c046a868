/*
 * Mandatory-update flow. It shows a non-cancelable dialog with the changelog, and its only button
 * asks for storage permission and starts the download. After that, a non-cancelable progress
 * dialog takes over. Its action button switches between pause, resume and install according to a
 * state tag set from status broadcasts. Its cancel button stops the download and finishes every
 * activity, and a refused permission also finishes every activity, so the app cannot be used past
 * this point without updating.
 */
package com.baidu.newbridge.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;
import com.baidu.crm.customui.dialog.CustomAlertDialog;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 强制更新
 */
public class ForceUpdater extends BaseUpdate {

    /**
     * Both dialogs are kept so that showExistingDialog can bring a hidden one back instead of
     * running a new check.
     */
    public Dialog updateDialog, progressDialog;
    /**
     * These stay null until showProgressDialog builds the view, and onStatusChange checks the
     * button before touching either field.
     */
    public Button actionButton;
    public TextView progressText;

    public ForceUpdater(Context context, DownloadStatusListener flag) {
        super(context, flag);
    }

    @Override
    public void onPermissionDenied() {
        BaseFragActivity.finishAll();
    }

    @Override
    public void onProgress(int progress, Download download) {
        // A null download is the signal sent by startDownload2 before the download begins. Real
        // progress broadcasts carry a download and only update the text, e.g. file name "app.apk"
        // and progress 42 give "app.apk 42%".
        if (download == null) {
            showProgressDialog();
        } else {
            if (progressText != null) {
                progressText.setText(download.mFileName + " " + progress + "%");
            }
        }
    }

    @Override
    public void onStatusChange(Download download) {
        if (download == null) {
            return;
        }
        // UNKNOWN and FAILED match none of the branches below, so a failure only shows the toast
        // and closes the progress dialog.
        if (DownloadState.UNKNOWN == download.mState || DownloadState.FAILED == download.mState) {
            ToastUtil.showToast("下载安装包失败，请检查手机空间和网络状态");
            dismissProgressDialog();
        }

        // Until showProgressDialog has run there are no buttons to update.
        if (actionButton == null) {
            return;
        }

        if (DownloadState.DOWNLOADING == download.mState) {
            actionButton.setText("暂停");
            // The tag records the download's current state, and onActionClick compares it by
            // identity to choose pause, resume or install.
            actionButton.setTag(DownloadState.DOWNLOADING);
            actionButton.setEnabled(true);

        } else if (DownloadState.PAUSE == download.mState) {
            actionButton.setText("继续");
            actionButton.setTag(DownloadState.PAUSE);
            actionButton.setEnabled(true);

        } else if (DownloadState.CANCEL == download.mState) {
            ToastUtil.showToast(download.mFileName + ": 已删除");
            dismissProgressDialog();

        } else if (DownloadState.FINISH == download.mState) {
            // FINISH forces the text to 100% because the last progress broadcast may have stopped
            // short of it.
            progressText.setText(download.mFileName + " 100%");
            actionButton.setText("安装");
            actionButton.setTag(DownloadState.FINISH);
            actionButton.setEnabled(true);
        }
    }

    @Override
    public void onInstallPackageTampered() {
        dismissProgressDialog();
    }

    @Override
    public void showUpdateDialog(final ClientUpdateInfo info) {
        if (info == null) {
            return;
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        // With no negative button and setCancelable(false) below, starting the download is the
        // only way to leave this dialog.
        builder.setPositiveButton("下载新包", (dialog, which) -> onConfirmDownload(info, dialog, which));

        View view = LayoutInflater.from(context).inflate(R.layout.client_update_dialog, null);
        TextView tv_msg = (TextView) view.findViewById(com.baidu.swan.bdprivate.R.id.dialog_msg);
        // A generic prompt is used when the server sends no changelog, and scrolling lets a long
        // changelog fit in the dialog.
        tv_msg.setText(TextUtils.isEmpty(info.mChangelog) ? "请更新至最新版本" : info.mChangelog);
        tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        builder.setCancelable(false);
        builder.setView(view);
        updateDialog = builder.create();
        updateDialog.show();
    }

    @Override
    public boolean showExistingDialog() {
        // The progress dialog is checked first, so a download already started takes precedence
        // over reopening the prompt. The method returns false only when no dialog exists or each
        // existing one is already showing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            return true;
        }
        if (updateDialog != null && !updateDialog.isShowing()) {
            updateDialog.show();
            return true;
        }
        return false;
    }

    public final void showProgressDialog() {
        // The dialog is built once, and later calls do nothing, so a second download start reuses
        // the same dialog and view fields.
        if (progressDialog == null) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
            builder.setTitle("下载进度显示");

            View view = LayoutInflater.from(context).inflate(R.layout.update_progress_dialog, null);
            View btnCancel = view.findViewById(R.id.clientupdate_cancel);
            btnCancel.setOnClickListener(v -> onCancelClick(v));

            actionButton = (Button) view.findViewById(R.id.clientupdate_button);
            // The button stays disabled until the first status broadcast sets a tag it can act on.
            actionButton.setEnabled(false);
            actionButton.setOnClickListener(v -> onActionClick(v));

            progressText = (TextView) view.findViewById(R.id.clientupdate_progress);
            String appNameWithSuffix = context.getResources().getString(R.string.bridge_app_name) + ".apk";
            // The app name with .apk is a placeholder until broadcasts supply the real file name.
            progressText.setText(appNameWithSuffix + " 0%");
            builder.setCancelable(false);
            builder.setView(view);
            progressDialog = builder.create();
            progressDialog.show();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        // The download is cancelled through the listener first, then the dialog closes and every
        // activity finishes, leaving the app.
        statusListener.onCancelRequested();
        progressDialog.dismiss();
        BaseFragActivity.finishAll();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onActionClick(View v) {
        // Before any tag is set the tag is null and matches no branch, so the click is only
        // recorded for analytics.
        if (DownloadState.DOWNLOADING == v.getTag()) {
            statusListener.onPauseRequested();
        } else if (DownloadState.PAUSE == v.getTag()) {
            statusListener.onResumeRequested();
        } else if (DownloadState.FINISH == v.getTag()) {
            statusListener.onInstallRequested();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onConfirmDownload(ClientUpdateInfo info, DialogInterface dialog, int which) {
        requestPermissionAndDownload(info);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
