/*
 * Lazily creates one shared SwanAppPayment. getInstance is synchronized, so concurrent first calls
 * still build only one instance.
 */
package com.baidu.newbridge.application.swan.payment;

public class SwanAppPayment_Factory {
  public static volatile SwanAppPayment instance = null;

  public static synchronized SwanAppPayment getInstance() {
    if (instance == null) {
      instance = new SwanAppPayment();
    }
    return instance;
  }
}
