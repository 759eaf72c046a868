package com.baidu.crm.scan.view;

public interface OnScanBtnClickListener {

    /**
     * Called when a scan type becomes the current one, from its bottom button or at start.
     */
    void onScanBtnClick(String scanType, BaseOverlayView overlayView);
}
