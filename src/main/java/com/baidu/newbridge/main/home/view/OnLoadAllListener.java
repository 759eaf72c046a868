/*
 * Declares a public interface that has no methods of its own.
 */
package com.baidu.newbridge.main.home.view;

public interface OnLoadAllListener {
}
