package com.baidu.newbridge.utils.update;

/**
 * The update dialogs' buttons: what the user asks of the running download.
 */
public interface DownloadStatusListener {
    void onPauseRequested();

    void onResumeRequested();

    void onCancelRequested();

    void onInstallRequested();
}
