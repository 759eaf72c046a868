// Stand-in for the maker's closed mini-program engine: the engine's default bos manager for hosts
// that give none; it offers nothing.
package com.baidu.swan.facade.upload;

import com.baidu.swan.apps.upload.IBosManager;

public class BosManagerFacadeImpl implements IBosManager {
}
