/*
 * Acts as one end slot of the pull-to-refresh container and turns each state call into either a
 * built-in text or a call on a supplied CustomLayout. The header flag, fixed at construction,
 * picks the header or footer wording. Until setCustomView runs, the slot shows its own text view.
 * After that, every state call goes only to the custom layout.
 */
package com.baidu.crm.customui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Header or footer slot of a PullToRefreshBase. It shows a state text until a CustomLayout is set,
 * then passes each state on to that layout.
 */
public class CustomLoadingLayout extends FrameLayout {

    public final boolean header;
    public TextView textView;
    public CustomLayout customView;

    public CustomLoadingLayout(Context context, boolean header) {
        super(context);
        this.header = header;
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(13);
        // The 16dp vertical padding is converted by hand; at density 2.0 it is 32 px above and
        // below the text.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(0, padding, 0, padding);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // With no custom view yet, reset falls through to pullToRefresh, so a new slot starts with
        // the pull prompt.
        reset();
    }

    public void setCustomView(CustomLayout view) {
        // The default text view is removed with everything else; customView is now non-null, so no
        // state method writes to it again.
        removeAllViews();
        customView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * onPull has no text fallback; without a custom view, the pulled share is simply ignored.
     */
    public void onPull(float scale) {
        if (customView != null) {
            customView.onPull(scale);
        }
    }

    public void pullToRefresh() {
        if (customView != null) {
            customView.pullToRefresh();
        } else {
            textView.setText(header ? "下拉刷新" : "上拉加载更多");
        }
    }

    public void releaseToRefresh() {
        if (customView != null) {
            customView.releaseToRefresh();
        } else {
            textView.setText(header ? "释放立即刷新" : "释放加载更多");
        }
    }

    public void refreshing() {
        if (customView != null) {
            customView.refreshing();
        } else {
            textView.setText("加载中...");
        }
    }

    public void resetRefreshComplete() {
        if (customView != null) {
            customView.resetRefreshComplete();
        } else {
            textView.setText(header ? "刷新完成" : "加载完成");
        }
    }

    public void reset() {
        if (customView != null) {
            customView.reset();
        } else {
            // Returning to rest with the text view means showing the pull prompt again.
            pullToRefresh();
        }
    }
}
