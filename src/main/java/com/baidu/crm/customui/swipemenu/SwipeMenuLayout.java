/*
 * Lays the content and the menu children out in one row that is wider than this view. It reveals
 * the menu by scrolling its own content horizontally between 0 and menuWidth. onMeasure recomputes
 * menuWidth, and the touch code uses it both to clamp a drag and to choose the snap target. With
 * no menu children, menuWidth stays 0 and drags are never taken over. One ValueAnimator is kept,
 * so a new snap or close cancels any that is running.
 */
package com.baidu.crm.customui.swipemenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Row whose first child is the content and whose other children form a menu hidden on the right.
 * Dragging left reveals the menu; on release it snaps open past half its width, else closed.
 */
public class SwipeMenuLayout extends ViewGroup {

    public int menuWidth;
    public float downX;
    public float downY;
    public float lastX;
    public final int touchSlop;
    public ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content fills the whole inner width, which puts the menu just past the right edge
        // until the view scrolls.
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            content.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                            content.getLayoutParams().height));
            contentHeight = content.getMeasuredHeight();
        }
        // Menu items take the content's height and their own width.
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child's width comes from its own layout params resolved against the
            // parent's width spec, with no padding taken off.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // Only the content decides the height, plus vertical padding. With no children, the height
        // is the padding alone.
        setMeasuredDimension(width, contentHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Children sit edge to edge. Example: content 300 wide and menus 80 and 80 give lefts
            // of 0, 300 and 380 (plus left padding).
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Only a mainly horizontal drag is taken over; taps and vertical scrolls pass on.
                if (menuWidth > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    // This stops a scrolling parent, such as a list, from taking the horizontal
                    // drag back.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // lastX restarts at the point of interception, so the first move in
                    // onTouchEvent does not jump by the slop already travelled.
                    lastX = ev.getX();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                // Taking the down event ensures the later move and up events arrive when no child
                // consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases the scroll. Example: scroll 40, lastX 200 and x
                // 170 give 70, then it is clamped to the range 0 to menuWidth.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth, x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example with menuWidth 160: a release at scroll 81 opens to 160, and a release
                // at 80 closes to 0.
                smoothScrollTo(getScrollX() > menuWidth / 2 ? menuWidth : 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public final void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current scroll, so an interrupted snap carries on from
        // where it was. It lasts 200 ms whatever the distance.
        animator = ValueAnimator.ofInt(getScrollX(), x).setDuration(200);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    /**
     * Hides the menu at once.
     */
    public void close() {
        if (animator != null) {
            animator.cancel();
        }
        // This jumps straight to closed; the animator is cancelled first so a running snap cannot
        // move it back.
        scrollTo(0, 0);
    }

    /**
     * Slides the menu shut.
     */
    public void closeMenu() {
        smoothScrollTo(0);
    }
}
