/*
 * Empty interface with no methods to implement.
 */
package com.baidu.newbridge.detail.view.base;

public interface OnListItemClickListener {
}
