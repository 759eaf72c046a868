/*
 * A text view whose clickable image spans can be tapped while it sits inside a ScrollView.
 * onScrollTouch takes the ScrollView's touch events and treats a press released at the same point,
 * with no move in between, as a tap. The tap's Y is turned into content coordinates using the
 * scroll offset and the window location given through setLocation. It is then matched against
 * vertical ranges built lazily from the spans and the image sizes known to the DetailImageGetter.
 * The first range holding the tap fires that image's click, and changing the text drops the ranges
 * so they are rebuilt.
 */
package com.baidu.newbridge.view.textview;

import android.content.Context;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannedString;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.newbridge.detail.utils.ClickableImage;
import com.baidu.newbridge.detail.utils.DetailImageGetter;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        super(context);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    private List<SpannedItem> items = new ArrayList<>();
    private float downX, downY;
    private boolean isDown;
    private int[] location;
    private DetailImageGetter imageGetter;

    /**
     * Always returns false, so the caller's own scrolling still handles the event. max is the
     * exclusive limit for the converted Y; taps with Y at or past it are only logged.
     */
    public boolean onScrollTouch(ScrollView scrollView, MotionEvent event, int max) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move, even of one pixel, cancels the tap.
                isDown = false;
                break;
            case MotionEvent.ACTION_UP:
                if (isClick(event.getX(), event.getY()) && location != null) {
                    // Example: raw Y 900, scroll 400 and location[1] 200 give y 1100.
                    float y = event.getRawY() + scrollView.getScrollY() - location[1];
                    if (y < max) {
                        // The X passed is the press X, which equals the release X for a tap.
                        click(scrollView, downX, y);
                    } else {
                        LogUtil.debug("-------onScrollTouch---max----");
                    }
                }
                break;
        }
        return false;
    }

    private float getDifference(float f1, float f2) {
        return Math.abs(f1 - f2);
    }

    private boolean isClick(float x, float y) {
        // Exact float equality: a release even slightly off the press point is not a tap.
        return x == downX && y == downY && isDown;
    }

    public void setLocation(int[] ints) {
        // The array is kept, not copied, so later writes by the caller change the offset used.
        this.location = ints;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Ranges belong to the old text, so they are rebuilt on the next tap.
        if (items != null) {
            items.clear();
        }
    }

    public DetailImageGetter getImageGetter() {
        return imageGetter;
    }

    public void setImageGetter(DetailImageGetter imageGetter) {
        this.imageGetter = imageGetter;
    }

    /**
     * Returns the top of the line where the span starts, in layout coordinates without padding.
     */
    private int getSpanPosition(ClickableImage item) {
        Rect line_bounds = new Rect();
        //getText()转为SpannedString，类型不符时会报错
        SpannedString spannedString = (SpannedString) this.getText();
        Layout layout = this.getLayout();
        int line_start = layout.getLineForOffset(spannedString.getSpanStart(item));
        int line_end = layout.getLineForOffset(spannedString.getSpanEnd(item));
        float start_x = layout.getPrimaryHorizontal(spannedString.getSpanStart(item));
        float end_x = layout.getPrimaryHorizontal(spannedString.getSpanEnd(item));
        layout.getLineBounds(line_start, line_bounds);
        //获取控件在窗口中的位置
        int[] location = {
                0, 0
        };
        getLocationInWindow(location);
        //这里是获取这个矩形的左上角坐标
        line_bounds.left = (int) (line_bounds.left + (location[0] + start_x + this.getCompoundPaddingLeft() - this.getScrollX()));
        //这里是获取这个矩形的右下角坐标
        line_bounds.right = (int) (line_bounds.left + end_x - start_x);
        return line_bounds.top;
    }

    /**
     * Builds items once per text. If any image has no known size, the list is cleared so the next tap
     * retries the whole parse. setImageGetter must be called before the first tap.
     */
    private void parserItem(ScrollView scrollView) {
        SpannedString spannedString = null;
        try {
            spannedString = (SpannedString) getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (spannedString == null) {
            return;
        }
        final int stringLength = spannedString.length();
        ClickableImage[] imageSpans = spannedString.getSpans(0, stringLength, ClickableImage.class);
        if (imageSpans == null) {
            return;
        }
        for (ClickableImage image : imageSpans) {
            // Any image without a size drops the list already built, so this tap hits nothing.
            int[] size = getImageGetter().getImageSize(image.getImageUrl());
            if (size == null) {
                items.clear();
                return;
            }
            SpannedItem item = new SpannedItem();
            item.setImage(image);
            int minSpace = getSpanPosition(image);
            item.setMin(minSpace);
            // size[1] is the vertical extent, so the range is [top, top + height): a line top of
            // 300 and height 200 covers 300 up to 499.
            item.setMax(minSpace + size[1]);
            items.add(item);
        }
    }

    private void click(ScrollView scrollView, float x, float y) {
        // Parses only when empty, so a failed parse is retried on each tap until every image has a
        // size.
        if (ListUtil.isEmpty(items)) {
            parserItem(scrollView);
        }
        if (ListUtil.isEmpty(items)) {
            return;
        }
        // Taps in the left or right padding are ignored.
        if (x < getPaddingLeft() || x > getWidth() - getPaddingRight()) {
            return;
        }
        for (SpannedItem item : items) {
            // Stops at the first matching range, so for overlapping images only the earliest in
            // the getSpans array fires.
            if (item.click(y)) {
                return;
            }
        }
    }
}
