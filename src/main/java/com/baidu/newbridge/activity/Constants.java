/*
 * Declares an empty final class that has no fields or methods.
 */
package com.baidu.newbridge.activity;

public final class Constants {
}
