/*
 * Empty final class with no declared fields, constructors or methods.
 */
package com.baidu.newbridge.seller.view;

public final class SellerViewPlaceholder {
}
