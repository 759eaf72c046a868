package com.baidu.swan.cookiesync.impl;

import com.baidu.swan.cookiesync.ioc.IOEMWebViewFactory;

/**
 * OPPO 的 WebView Factory 实现
 */
public class OppoWebViewFactoryImpl implements IOEMWebViewFactory {

}
