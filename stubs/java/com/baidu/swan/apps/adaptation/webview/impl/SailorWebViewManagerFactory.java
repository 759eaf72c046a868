// Stand-in for the maker's closed mini-program engine: the engine's default web view manager
// factory for hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.webview.impl;

import com.baidu.swan.apps.adaptation.interfaces.IWebViewManagerFactory;

public class SailorWebViewManagerFactory implements IWebViewManagerFactory {
}
