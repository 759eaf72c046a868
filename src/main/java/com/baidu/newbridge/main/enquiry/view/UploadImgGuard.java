/*
 * Empty final class with no fields, methods or constructors.
 */
package com.baidu.newbridge.main.enquiry.view;

public final class UploadImgGuard {
}
