package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.main.im.interfaces.KeyboardView;

/**
 * A panel under the chat input. shown turns true once the panel was set up and added, so that
 * happens only once.
 */
public class KeyboardViewData {

    private KeyboardView keyboardView;

    private boolean shown;

    public KeyboardViewData(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
