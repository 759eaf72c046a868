// Stand-in for the maker's closed mini-program engine: the engine's default host download manager
// for hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppHostDownloadManager;

public class DefaultSwanAppHostDownloadManager implements ISwanAppHostDownloadManager {
}
