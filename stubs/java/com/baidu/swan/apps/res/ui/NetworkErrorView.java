// Stand-in for the maker's closed mini-program engine: the "network error" page with a reload button.
package com.baidu.swan.apps.res.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NetworkErrorView extends LinearLayout {
    public final Button reload;

    public NetworkErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("网络不给力，请稍后重试");
        reload = new Button(context);
        reload.setText("重新加载");
        addView(message);
        addView(reload);
    }

    public void setReloadClickListener(OnClickListener listener) {
        reload.setOnClickListener(listener);
    }
}
