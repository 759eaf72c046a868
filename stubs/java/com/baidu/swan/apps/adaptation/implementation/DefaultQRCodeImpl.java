// Stand-in for the maker's closed mini-program engine: the engine's default QR code for hosts that
// give none; it offers nothing.
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppQRCode;

public class DefaultQRCodeImpl implements ISwanAppQRCode {
}
