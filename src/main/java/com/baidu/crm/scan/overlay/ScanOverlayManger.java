/*
 * One shared registry mapping scan-type names to overlay classes, kept in registration order.
 */
package com.baidu.crm.scan.overlay;

import com.baidu.crm.scan.view.BaseOverlayView;

import java.util.LinkedHashMap;

/**
 * Overlay view classes by scan type, in the order they were registered.
 */
public class ScanOverlayManger {

    private static final ScanOverlayManger INSTANCE = new ScanOverlayManger();

    public final LinkedHashMap<String, Class<? extends BaseOverlayView>> overlays = new LinkedHashMap<>();

    public static ScanOverlayManger getInstance() {
        return INSTANCE;
    }

    public void addOverlay(String name, Class<? extends BaseOverlayView> cls) {
        // Registering a name again replaces its class but keeps its first position.
        overlays.put(name, cls);
    }

    /**
     * Returns the live map, so changes made through it show here.
     */
    public LinkedHashMap<String, Class<? extends BaseOverlayView>> getOverlays() {
        return overlays;
    }
}
