/*
 * Routes scanned text to the first registered handler whose canHandle accepts it; later handlers
 * are not asked.
 */
package com.baidu.newbridge.scan.normal.handler;

import android.content.Context;

import com.baidu.crm.scan.handler.ScanBase;

import java.util.ArrayList;
import java.util.List;

public class ScanHandlerManager {

    public List<ScanBase> handlers = new ArrayList<>();
    public ScanBase textHandler = new ScanText();

    /**
     * Order decides which handler wins. Order-detail links also start with http, so ScanNaModel
     * must come before ScanWeb. ScanText accepts anything, so it stays last as the fallback.
     */
    public ScanHandlerManager() {
        handlers.add(new ScanNaModel());
        handlers.add(new ScanLogin());
        handlers.add(new ScanWeb());
        handlers.add(textHandler);
    }

    public void handleResult(Context context, String url) {
        for (ScanBase handler : handlers) {
            if (handler.canHandle(url)) {
                handler.handle(url, context);
                break;
            }
        }
    }

}
