/*
 * Callbacks for a save-state request's outcome, each given the requested state flag.
 */
package com.baidu.newbridge.main.mine.save.utils;

public interface OnSaveStateChangeListener {
    void onSaveSuccess(boolean state);

    void onSaveFailure(boolean state);
}
