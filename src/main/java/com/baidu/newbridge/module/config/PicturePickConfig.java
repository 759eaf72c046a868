package com.baidu.newbridge.module.config;

import android.Manifest;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAModuleModel;

/**
 * The album opens only once reading storage is granted.
 */
public class PicturePickConfig extends BABaseConfig {
    @Override
    public void configure(BAModuleModel model) {
        model.addIntercept(new CameraConfig.PermissionIntercept("需要SD卡读取权限",
                Manifest.permission.READ_EXTERNAL_STORAGE));
    }
}
