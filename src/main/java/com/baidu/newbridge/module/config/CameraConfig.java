package com.baidu.newbridge.module.config;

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

/**
 * The camera screen opens only once the camera permission is granted (the photo goes to the
 * app's own folder, which needs none).
 */
public class CameraConfig extends BABaseConfig {
    @Override
    public void configure(BAModuleModel model) {
        model.addIntercept(new PermissionIntercept("需要开启相机权限", Manifest.permission.CAMERA));
    }

    /**
     * Asks for the permissions, then routes again without intercepts; a denial shows the tip and
     * the screen does not open.
     */
    public static class PermissionIntercept extends BABaseIntercept {
        public String deniedTip;
        public String[] permissions;

        public PermissionIntercept(String deniedTip, String... permissions) {
            this.deniedTip = deniedTip;
            this.permissions = permissions;
        }

        @Override
        public boolean intercept(final Context context, final BARouterModel routerModel, final ResultCallback callback) {
            AcpOptions.Builder builder = new AcpOptions.Builder();
            builder.setPermissions(permissions);
            Acp.getInstance(context).request(builder.build(), new AcpListener() {
                @Override
                public void onGranted(boolean allGranted) {
                    routerModel.setNeedIntercept(false);
                    BARouter.openWithCallback(context, routerModel, callback);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    ToastUtil.showToast(deniedTip);
                }
            });
            return true;
        }
    }
}
