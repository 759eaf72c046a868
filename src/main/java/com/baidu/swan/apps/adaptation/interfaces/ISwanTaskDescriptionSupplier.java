/*
 * Supplies an icon, a color and a title for a task description from launch info, and carries
 * DEFAULT, a ready-made implementation. DEFAULT builds the icon inside a Runnable handed to
 * SwanThreadDispatch and passes it to the callback. It reads the color from the launch info's
 * theme color and the title from its app title.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.performance.apis.thread.SwanThreadDispatch;
import com.baidu.swan.apps.util.SwanAppUtils;
import com.baidu.swan.apps.util.typedbox.TypedCallback;

public interface ISwanTaskDescriptionSupplier {

    void updateTaskDescription(SwanAppLaunchInfo<?> launchInfo, String subHistoryTitle, TypedCallback<Bitmap> callback);

    int getTaskColor(@NonNull SwanAppLaunchInfo<?> launchInfo);

    String getTaskTitle(SwanAppLaunchInfo<?> launchInfo);

    ISwanTaskDescriptionSupplier DEFAULT = new ISwanTaskDescriptionSupplier() {
        @Override
        public void updateTaskDescription(final SwanAppLaunchInfo<?> launchInfo, final String subHistoryTitle,
                                          final TypedCallback<Bitmap> callback) {
            // The icon is built inside the dispatched Runnable, so the callback is invoked from
            // that Runnable rather than directly in this method.
            SwanThreadDispatch.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(SwanAppUtils.createTaskIcon(launchInfo, subHistoryTitle, true));
                }
            }, "updateTaskDescription", false);
        }

        @Override
        public int getTaskColor(@NonNull SwanAppLaunchInfo<?> launchInfo) {
            // The explicit int cast narrows the theme color. If that value is a long such as
            // 0xFFFF0000, only the low 32 bits remain, giving the ARGB int -65536.
            return (int) launchInfo.getThemeColor();
        }

        @Override
        public String getTaskTitle(SwanAppLaunchInfo<?> launchInfo) {
            return launchInfo.getAppTitle();
        }
    };
}
