/*
 * Empty implementation of IOEMHostWebViewAdapter with no members of its own.
 */
package com.baidu.swan.cookieadapter.impl;

import com.baidu.swan.cookieadapter.ioc.IOEMHostWebViewAdapter;

public class OppoWebViewAdapterImpl implements IOEMHostWebViewAdapter {
}
