// Stand-in for the maker's closed mini-program engine: the engine's default cloud request for hosts
// that give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppCloudRequest;

public class DefaultSwanAppCloudRequestImpl implements ISwanAppCloudRequest {
}
