/*
 * Callbacks for the two picture sources a user can pick: camera or album.
 */
package com.baidu.newbridge.trade.refund.view.upload;

public interface OnUploadSelectListener {

    void onCameraSelected();

    void onAlbumSelected();
}
