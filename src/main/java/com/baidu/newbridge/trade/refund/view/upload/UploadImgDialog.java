/*
 * Wraps a dialog with camera, album and cancel choices, inflated once in the constructor and shown
 * through DialogUtils. Each choice dismisses the dialog first; camera and album then call the
 * matching OnUploadSelectListener method if one is set. show builds the dialog on its first call
 * and reshows the same instance after that. dismiss does nothing before the first show.
 */
package com.baidu.newbridge.trade.refund.view.upload;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.dialog.DialogUtils;

/**
 * Description 上传图片弹窗
 */

public class UploadImgDialog {

    public Context context;
    public View contentView;
    public Dialog dialog;
    /**
     * Read at click time, so it may be set after construction.
     */
    public OnUploadSelectListener listener;

    public UploadImgDialog(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_selecter_picture_layout, null, false);
        // take_pic leads to onCameraSelected and take_photo to onAlbumSelected.
        contentView.findViewById(R.id.take_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onCameraSelected();
            }
        });
        contentView.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onAlbumSelected();
            }
        });
        contentView.findViewById(com.baidu.swan.apps.R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnUploadSelectListener(OnUploadSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog == null) {
            dialog = DialogUtils.showDialog(context,contentView);
        } else {
            // Any exception from reshowing is printed and not rethrown.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        if (dialog == null) {
            return;
        }
        // Any exception from dismissing is printed and not rethrown.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
