package com.baidu.swan.cookiesync.ioc;

/**
 * OEM 提供的 WebView Factory 接口
 */
public interface IOEMWebViewFactory {

}
