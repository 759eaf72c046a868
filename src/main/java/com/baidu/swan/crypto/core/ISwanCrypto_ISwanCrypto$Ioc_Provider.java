/*
 * Supplies the IoC framework with a new CryptoImpl on every get() call.
 */
package com.baidu.swan.crypto.core;

import com.baidu.pyramid.annotation.Provider;
import com.baidu.swan.crypto.impl.CryptoImpl;

public class ISwanCrypto_ISwanCrypto$Ioc_Provider implements Provider {
  @Override
  public Object get() {
    return new CryptoImpl();
  }
}
