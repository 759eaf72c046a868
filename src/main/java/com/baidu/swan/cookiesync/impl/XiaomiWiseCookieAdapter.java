package com.baidu.swan.cookiesync.impl;

/**
 * The Xiaomi browser's web pages share the mini-program's cookie store.
 */
public class XiaomiWiseCookieAdapter extends DefaultWiseCookieAdapter {
}
