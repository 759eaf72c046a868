// Stand-in for the maker's closed widget library: decides whether a swipe-to-go-back may start.
package com.baidu.searchbox.widget;

import android.view.MotionEvent;

public interface SlideInterceptor {
    boolean isSlidable(MotionEvent event);
}
