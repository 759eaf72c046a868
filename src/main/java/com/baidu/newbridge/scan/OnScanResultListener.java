package com.baidu.newbridge.scan;

/**
 * Gets the text of a QR code scanned through ScanManger.startQrScan.
 */
public interface OnScanResultListener {
    void onResult(String text);
}
