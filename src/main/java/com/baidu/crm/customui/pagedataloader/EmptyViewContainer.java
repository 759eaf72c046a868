package com.baidu.crm.customui.pagedataloader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds the view a page loader shows when it has no data.
 */
public class EmptyViewContainer extends LinearLayout {

    public EmptyViewContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setLinearLayoutCustomView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
