/*
 * Empty final class that declares no members.
 */
package com.baidu.newbridge.trade.order.ui;

public final class OrderUiPlaceholderOne {
}
