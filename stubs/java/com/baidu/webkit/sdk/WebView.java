// Stand-in for the maker's closed web engine SDK: the SDK's WebView, a container over the engine
// that draws the page (scrolling is the view's own).
package com.baidu.webkit.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    public WebView(Context context) {
        super(context);
    }
}
