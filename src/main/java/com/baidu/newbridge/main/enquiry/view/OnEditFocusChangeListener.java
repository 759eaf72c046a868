/*
 * Empty package-private class holding only a no-argument constructor and no callbacks.
 */
package com.baidu.newbridge.main.enquiry.view;

class OnEditFocusChangeListener {
    public OnEditFocusChangeListener() {
    }
}
