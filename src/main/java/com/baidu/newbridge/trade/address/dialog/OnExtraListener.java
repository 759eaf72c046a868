/*
 * Empty interface that declares no methods.
 */
package com.baidu.newbridge.trade.address.dialog;

public interface OnExtraListener {
}
