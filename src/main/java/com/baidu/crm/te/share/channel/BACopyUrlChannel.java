/*
 * Share channel with id -102 that copies the share data's link to the clipboard as plain text,
 * shows a toast and reports success.
 */
package com.baidu.crm.te.share.channel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.baidu.crm.te.share.data.BAShareData;
import com.baidu.crm.te.share.listener.OnBAPriShareListener;
import com.baidu.crm.utils.toast.ToastUtil;

public class BACopyUrlChannel extends BAShareBaseChannel {
    @Override
    public void share(Context context,String shareType, BAShareData data, OnBAPriShareListener onBAPriShareListener) {
        // Copies the link. Success is reported unconditionally because copyToClipboard catches
        // its own exceptions.
        copyToClipboard(context, data.getLinkUrl(), "Label");
        ToastUtil.show("复制成功");
        onBAPriShareListener.onShareSuccess(getChannelId());
    }

    /**
     * 放入剪切板
     */
    public static void copyToClipboard(Context context, String text, String label) {
        // Failures from the system service, such as a missing clipboard, are printed and
        // swallowed, so callers cannot tell a failed copy from a successful one.
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            cm.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * -102 is the channel id carried by this channel's results.
     */
    @Override
    public int getChannelId() {
        return -102;
    }
}
