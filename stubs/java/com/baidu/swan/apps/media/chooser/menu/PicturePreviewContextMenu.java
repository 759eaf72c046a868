// Stand-in for the maker's closed mini-program engine: what its image menu items do: 7 opens the
// image, 6 downloads it, 5 shares its address, 8 offers it as wallpaper; other ids do nothing.
package com.baidu.swan.apps.media.chooser.menu;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PicturePreviewContextMenu {

    public static void handleMenuClick(int menuId, Activity activity, String imageUrl) {
        Uri image = Uri.parse(imageUrl);
        switch (menuId) {
            case 7:
                activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(image, "image/*"));
                break;
            case 6:
                ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(new DownloadManager.Request(image)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
                break;
            case 5:
                activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, imageUrl), null));
                break;
            case 8:
                activity.startActivity(new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(image, "image/*"));
                break;
            default:
                break;
        }
    }
}
