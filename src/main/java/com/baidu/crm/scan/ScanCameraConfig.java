/*
 * Configures the camera scan module so that routing to it first requests the camera, write storage
 * and read storage permissions. configure installs PermissionIntercept on the module model. The
 * interceptor always claims the navigation, and the route is opened again only from the grant
 * callback. On denial it shows one toast naming a missing permission.
 */
package com.baidu.crm.scan;

import android.Manifest;
import android.content.Context;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.intercept.BABaseIntercept;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.barouter.result.ResultCallback;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;

import java.util.List;

public class ScanCameraConfig extends BABaseConfig {

    @Override
    public void configure(BAModuleModel model) {
        // Each configure call adds a new interceptor instance to the model.
        model.addIntercept(new PermissionIntercept());
    }

    /**
     * This is an inner, non-static class. Its private constructor is reachable from the enclosing
     * config, which is where configure creates it.
     */
    public class PermissionIntercept extends BABaseIntercept{

        private PermissionIntercept() {
        }

        @Override
        public boolean intercept(Context context, final BARouterModel routerModel, final ResultCallback callback) {
            final Context context1 = context;
            AcpOptions.Builder builder = new AcpOptions.Builder();
            builder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            Acp.getInstance(context).request(builder.build(), new AcpListener() {
                @Override
                public void onGranted(boolean granted) {
                    // The flag is cleared before reopening so that the second open of the same
                    // routerModel is marked as not needing interception.
                    routerModel.setNeedIntercept(false);
                    BARouter.openWithCallback(context1, routerModel, callback);
                }

                @Override
                public void onDenied(List<String> permissions) {
                    // Only the first match is toasted, checked in the order camera, write storage,
                    // read storage. A null or unmatched list shows nothing.
                    if ((permissions != null) && permissions.contains(Manifest.permission.CAMERA)) {
                        ToastUtil.showToast("需要开启相机权限");
                    } else if ((permissions != null) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.showToast("需要SD卡存储权限");
                    } else if ((permissions != null) && permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtil.showToast("需要SD卡读取权限");
                    }
                }
            });
            return true;
        }
    }
}
