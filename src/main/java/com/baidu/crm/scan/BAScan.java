package com.baidu.crm.scan;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.crm.scan.activity.CaptureActivity;
import com.baidu.crm.scan.overlay.ScanOverlayManger;
import com.baidu.crm.scan.view.BaseOverlayView;

/**
 *
 * BASDK Scan  组件
 *
 * 注册模块：{@link BAScan#registerModule()}
 * 注册扫描框：{@link BAScan#registerOverlay(String, Class)}
 *
 * 接口：
 * activity 入口 : {@link com.baidu.crm.scan.activity.CaptureActivity}
 * overlay 扫描框扩展 : {@link ScanOverlayManger#addOverlay(String, Class)}
 *
 */
public class BAScan {

    /**
     * Registers the capture activity under "BA_SCAN" together with ScanCameraConfig.
     * ScanCameraConfig adds the permission interceptor that runs before the activity opens.
     */
    public static void registerModule() {
        BAModuleManger.registerActivityModule("BA_SCAN", CaptureActivity.class, ScanCameraConfig.class);
    }

    /**
     * 设置不同业务的扫描框
     * 需要在触发扫码之前注册
     * @param name 扫码业务名字
     * @param cls  对应扫码业务的扫描框view
     */
    public static void registerOverlay(String name, Class<? extends BaseOverlayView> cls) {
        ScanOverlayManger.getInstance().addOverlay(name, cls);
    }
}
