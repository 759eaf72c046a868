package com.baidu.crm.scan.handler;

import android.content.Context;

/**
 * One kind of scan result (a link, a login code, plain text, ...). The app's handler chain asks
 * canHandle in order and hands the text to the first that accepts it.
 */
public abstract class ScanBase {

    public abstract boolean canHandle(String url);

    public abstract void handle(String url, Context context);
}
