package com.baidu.crm.customui.recycle;

import android.content.Context;
import android.view.View;

/**
 * Item of a recycling linear list: creates its row view once and binds data into it.
 */
public interface IRecycleView<T> {
    View createView(int position, Context context);

    void bindData(T data);
}
