/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.newbridge.utils.tracking.sensor;

public class STApplyInvoice {
}
