/*
 * Base for header and footer views that stores how long the finished look stays, 500 ms unless
 * changed. onFinish returns that value whatever the success flag. The self type T lets
 * setFinishDuration chain in the subclass's own type.
 */
package com.baidu.crm.customui.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.baidu.crm.customui.layout.api.RefreshLayout;

/**
 * Base of the refresh header and footer views. It keeps how long the finished look stays.
 */
public abstract class AbstractClassicsAbstract<T extends AbstractClassicsAbstract<T>> extends FrameLayout {
    public int finishDuration = 500;

    public AbstractClassicsAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public T setFinishDuration(int delay) {
        finishDuration = delay;
        // The unchecked cast holds only when a subclass passes its own type as T.
        return (T) this;
    }

    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return finishDuration;
    }
}
