/*
 * Declares no methods, so implementing it adds only the type.
 */
package com.baidu.newbridge.common;

public interface BasePresenter {
}
