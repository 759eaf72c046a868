// Stand-in for the maker's closed mini-program engine: the "nothing here" page, an icon over a title.
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonEmptyView extends LinearLayout {
    public final ImageView icon;
    public final TextView title;

    public CommonEmptyView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        addView(icon);
        addView(title);
    }

    public void setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    public void setTitle(int stringRes) {
        title.setText(stringRes);
    }
}
