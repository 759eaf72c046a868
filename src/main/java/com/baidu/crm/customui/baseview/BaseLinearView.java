package com.baidu.crm.customui.baseview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * LinearLayout counterpart of BaseView: the constructor inflates getLayoutId into this view, hands
 * the XML attributes to initAttrs and then calls init.
 */
public abstract class BaseLinearView extends LinearLayout {

    public BaseLinearView(@NonNull Context context) {
        super(context);
        setup(context, null);
    }

    public BaseLinearView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs);
    }

    public BaseLinearView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(context, attrs);
    }

    public final void setup(Context context, AttributeSet attrs) {
        int layoutId = getLayoutId(context);
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        initAttrs(context, attrs);
        init(context);
    }

    public abstract int getLayoutId(Context context);

    public abstract void init(Context context);

    /**
     * Runs before init with the constructor's attributes, null for the one-argument constructor.
     */
    public void initAttrs(Context context, AttributeSet attrs) {
    }
}
