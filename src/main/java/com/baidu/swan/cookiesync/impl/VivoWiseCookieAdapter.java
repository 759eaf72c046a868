package com.baidu.swan.cookiesync.impl;

/**
 * The Vivo browser's web pages share the mini-program's cookie store.
 */
public class VivoWiseCookieAdapter extends DefaultWiseCookieAdapter {
}
