/*
 * Builds all of its children once in init inside a FrameLayout: a left item, a centred bold title,
 * a horizontal group of two right items, and a badge in the top end corner. Each item is a
 * TextView, so one view holds both text and icon. setDrawable decides an item's visibility from
 * whether it has an icon or text. Taps on the four items are passed on only when a Delegate is
 * set, and the badge has no click handler. Several right-icon setters lead to the same setDrawable
 * call, with their sizes converted from dp.
 */
package com.baidu.crm.customui.titlebar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.R;
import com.baidu.crm.utils.ScreenUtil;

/**
 * Title bar with a back item on the left, a centred title, and up to two items on the right; the
 * first right item can carry a count badge. Taps go to the Delegate.
 */
public class BGATitleBar extends FrameLayout {
    public TextView leftCtv;
    public TextView titleCtv;
    public TextView rightCtv;
    public TextView rightSecondaryCtv;
    public TextView dropView;
    public Delegate delegate;

    public BGATitleBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BGATitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        // This is a minimum height of 48dp; the items use MATCH_PARENT height, so they fill
        // whatever height the bar gets.
        setMinimumHeight(ScreenUtil.dp2px(context, 48));
        int padding = ScreenUtil.dp2px(context, 12);
        leftCtv = createItem(context, padding);
        addView(leftCtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        // The back arrow is set at once, so the left item starts out visible.
        setLeftImageResource(R.drawable.title_bar_back);

        titleCtv = createItem(context, 0);
        titleCtv.setTextSize(17);
        titleCtv.setTypeface(Typeface.DEFAULT_BOLD);
        titleCtv.setSingleLine(true);
        titleCtv.setEllipsize(TextUtils.TruncateAt.END);
        // The title is capped at half the screen width: on a 1080 px wide screen that is 540 px,
        // and longer text ends in an ellipsis. setTitleTextMaxWidth can replace this cap.
        titleCtv.setMaxWidth(ScreenUtil.getScreenWidth(context) / 2);
        addView(titleCtv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The secondary item is added first, so rightCtv sits at the far end with
        // rightSecondaryCtv to its left.
        LinearLayout rightLayout = new LinearLayout(context);
        rightSecondaryCtv = createItem(context, padding);
        rightCtv = createItem(context, padding);
        rightLayout.addView(rightSecondaryCtv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        rightLayout.addView(rightCtv, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        // Both right items stay hidden until they get text or an icon.
        rightCtv.setVisibility(GONE);
        rightSecondaryCtv.setVisibility(GONE);

        dropView = new TextView(context);
        dropView.setTextSize(9);
        dropView.setTextColor(0xFFFFFFFF);
        dropView.setGravity(Gravity.CENTER);
        dropView.setMinWidth(ScreenUtil.dp2px(context, 8));
        dropView.setMinHeight(ScreenUtil.dp2px(context, 8));
        dropView.setBackgroundResource(R.drawable.title_bar_drop_bg);
        // The badge is pinned to the bar's top end corner, 6dp in from each edge, which is over
        // the area where rightCtv sits.
        LayoutParams dropParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP);
        dropParams.topMargin = ScreenUtil.dp2px(context, 6);
        dropParams.rightMargin = ScreenUtil.dp2px(context, 6);
        addView(dropView, dropParams);
        // It stays hidden until setRightDropViewCount or setRightDropViewVisiable shows it.
        dropView.setVisibility(GONE);

        // A tap before setDelegate is ignored, because each handler checks delegate for null.
        leftCtv.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onBackClick();
            }
        });
        titleCtv.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onTitleClick();
            }
        });
        rightCtv.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onRightClick();
            }
        });
        rightSecondaryCtv.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onRightSecondClick();
            }
        });
    }

    private TextView createItem(Context context, int padding) {
        TextView item = new TextView(context);
        item.setTextSize(15);
        item.setTextColor(0xFF333333);
        item.setGravity(Gravity.CENTER);
        // Only side padding is set; the title passes 0 and gets none.
        item.setPadding(padding, 0, padding, 0);
        item.setCompoundDrawablePadding(ScreenUtil.dp2px(context, 4));
        return item;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setTitleText(String text) {
        titleCtv.setText(text);
    }

    public void setTitleTextMaxWidth(int maxWidth) {
        titleCtv.setMaxWidth(maxWidth);
    }

    public void setLeftText(String text) {
        leftCtv.setText(text);
        // This shows the item even when the text is empty, unlike setDrawable, which hides an item
        // that has neither icon nor text.
        leftCtv.setVisibility(VISIBLE);
    }

    /**
     * Null removes the back arrow; with no left text the back item is then hidden.
     */
    public void setLeftDrawable(Drawable drawable) {
        // A null drawable gives sizes of 0 here; they are unused, because setDrawable then clears
        // the icon.
        setDrawable(leftCtv, drawable, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
    }

    public void setLeftImageResource(int resId) {
        setLeftDrawable(getResources().getDrawable(resId));
    }

    public void setRightText(String text) {
        rightCtv.setText(text);
        // rightCtv is shown whatever text is given, including an empty one.
        showRightCtv();
    }

    public void setRightDrawable(Drawable drawable) {
        setDrawable(rightCtv, drawable, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
    }

    /**
     * width and height are in dp.
     */
    public void setRightDrawable(Drawable drawable, int width, int height) {
        // Example: 24 by 24 dp at density 2.0 gives icon bounds of 48 by 48 px.
        setDrawable(rightCtv, drawable, ScreenUtil.dp2px(getContext(), width), ScreenUtil.dp2px(getContext(), height));
    }

    /**
     * Same as the dp-sized setRightDrawable; it does nothing beyond that call.
     */
    public void setRightDrawableWithSize(Drawable drawable, int width, int height) {
        setRightDrawable(drawable, width, height);
    }

    /**
     * Another alias of the dp-sized setRightDrawable.
     */
    public void setRightIcon(Drawable drawable, int width, int height) {
        setRightDrawable(drawable, width, height);
    }

    public void setRightImageResource(int resId) {
        setRightDrawable(getResources().getDrawable(resId));
    }

    public void setRightSecondDrawable(Drawable drawable) {
        setDrawable(rightSecondaryCtv, drawable, drawable == null ? 0 : drawable.getIntrinsicWidth(),
                drawable == null ? 0 : drawable.getIntrinsicHeight());
    }

    /**
     * width and height are in dp.
     */
    public void setRightSecondIcon(Drawable drawable, int width, int height) {
        setDrawable(rightSecondaryCtv, drawable, ScreenUtil.dp2px(getContext(), width),
                ScreenUtil.dp2px(getContext(), height));
    }

    public void setRightSecondImageResource(int resId) {
        setRightSecondDrawable(getResources().getDrawable(resId));
    }

    private void setDrawable(TextView item, Drawable drawable, int width, int height) {
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's bounds, so they must be set here or
            // the icon would not show at the intended size.
            drawable.setBounds(0, 0, width, height);
        }
        // The icon goes left of the text and replaces any earlier icon; the other three sides are
        // cleared.
        item.setCompoundDrawables(drawable, null, null, null);
        // Example: a null drawable with empty text gives GONE; a null drawable with the text "保存"
        // stays VISIBLE.
        item.setVisibility(drawable != null || !TextUtils.isEmpty(item.getText()) ? VISIBLE : GONE);
    }

    public void showRightCtv() {
        rightCtv.setVisibility(VISIBLE);
    }

    public TextView getRightCtv() {
        return rightCtv;
    }

    /**
     * A positive count shows the badge with the number, capped at "99+"; otherwise it is hidden.
     */
    public void setRightDropViewCount(int count) {
        // Examples: 5 shows "5", 150 shows "99+", and 0 or less hides the badge, although its text
        // is still set.
        dropView.setText(count > 99 ? "99+" : String.valueOf(count));
        dropView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /**
     * Shows the badge as a plain dot, without a number.
     */
    public void setRightDropViewVisiable(boolean visible) {
        // With the text cleared, only the background at its 8dp minimum size shows, which forms
        // the dot.
        dropView.setText(null);
        dropView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Every implementation must supply all four callbacks, one for each item's tap.
     */
    public interface Delegate {
        void onBackClick();

        void onTitleClick();

        void onRightClick();

        void onRightSecondClick();
    }
}
