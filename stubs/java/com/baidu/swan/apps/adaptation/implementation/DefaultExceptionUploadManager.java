// Stand-in for the maker's closed mini-program engine: the engine's default exception upload
// manager for hosts that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.upload.IExceptionUploadManager;

public class DefaultExceptionUploadManager implements IExceptionUploadManager {
}
