/*
 * Interface that declares no methods; its implementations shown here are empty as well.
 */
package com.baidu.swan.cookieadapter.ioc;

public interface IOEMHostWebViewAdapter {
}
