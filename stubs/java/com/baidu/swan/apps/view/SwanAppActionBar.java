// Stand-in for the maker's closed mini-program engine: the title bar of a mini-program page.
package com.baidu.swan.apps.view;

import android.content.Context;
import android.widget.LinearLayout;

public class SwanAppActionBar extends LinearLayout {
    public SwanAppActionBar(Context context) {
        super(context);
    }
}
