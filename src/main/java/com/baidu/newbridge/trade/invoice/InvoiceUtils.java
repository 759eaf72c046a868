/*
 * Empty final utility class in the invoice package with no members.
 */
package com.baidu.newbridge.trade.invoice;

public final class InvoiceUtils {
}
