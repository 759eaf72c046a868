/*
 * An empty final class with no fields, constructors or methods.
 */
package com.baidu.newbridge.detail.view;

public final class FirstDetailStub {
}
