/*
 * Empty final class with no declared fields, constructors or methods.
 */
package com.baidu.newbridge.trade.address.adapter;

public final class AddressViewHolderMarker {
}
