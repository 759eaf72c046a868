/*
 * Lays out word chips left to right in rows that wrap when the screen width runs out, stacking the
 * rows vertically and optionally capping how many rows exist. setData rebuilds everything.
 * createRow adds a horizontal row whose tag holds its remaining width in pixels, and
 * createTextView builds a single-line chip. addViewToRow subtracts each chip's measured width plus
 * spacing from that tag and opens a new row on overflow. When the row cap is reached, createRow
 * returns null, which ends setData.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.newbridge.search.view.listener.OnAutoTextItemClickListener;
import com.baidu.poly.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AutoTextListView extends LinearLayout {

    /**
     * Optional; chip taps are still tracked when it is null.
     */
    public OnAutoTextItemClickListener itemClickListener;
    /**
     * Zero or less means no row limit. It is read only while rows are created, so a change takes
     * effect on the next setData call.
     */
    public int maxLines;
    /**
     * Drawable resource for chip backgrounds; 0 selects the default auto_list_text_view_item_bg.
     */
    public int textBgRes;

    public AutoTextListView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public AutoTextListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoTextListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(VERTICAL);
    }

    /**
     * Removes the existing rows first, so each call replaces the content, and an empty list leaves
     * the view empty.
     */
    public void setData(List<String> data) {
        removeAllViews();
        if (ListUtil.isEmpty(data)) {
            return;
        }
        LinearLayout container = createRow();
        for (String text : data) {
            TextView textView = createTextView(text);
            // addViewToRow may return a different row from the one it was given, so the returned
            // row is carried into the next iteration.
            container = addViewToRow(textView, container);
            if (container == null) {//超过限制行
                return;
            }
        }
    }

    /**
     * Returns the row the next chip should go into, or null once a chip cannot be placed because
     * of the row cap. Example with a 978px row, 30px spacing and 300px chips: the remaining width
     * goes 678, 348, 18. The fourth chip would leave -312, so it moves to a new row, whose
     * remaining width becomes 678.
     */
    public final LinearLayout addViewToRow(TextView target, LinearLayout container) {
        if (container == null) {
            return null;
        }
        int containerWidth;
        int contentWidth = ViewUtils.measureWidth(target);
        containerWidth = (int) container.getTag();
        int innerMargin = ScreenUtil.dp2px(getContext(), 10);
        LinearLayout.LayoutParams params = (LayoutParams) target.getLayoutParams();
        // Spacing applies only between chips. Margins are set in both branches because a chip
        // retried on a new row must drop the spacing that was set for the full row.
        if (container.getChildCount() > 0) {
            containerWidth = containerWidth - (contentWidth + innerMargin);
            params.setMargins(innerMargin, 0, 0, 0);
        } else {
            containerWidth = containerWidth - contentWidth;
            params.setMargins(0, 0, 0, 0);
        }
        // On overflow, a chip wider than an empty row is still placed there, stretched to the
        // row's inner width, and a new row is opened for what follows. On a partly filled row, the
        // chip is retried on a fresh row instead.
        if (containerWidth < 0) {
            containerWidth = ScreenUtil.getScreenWidth(getContext()) -
                    container.getPaddingLeft() - container.getPaddingRight();
            if (container.getChildCount() == 0) {//当前容器是新的单行
                container.addView(target, new LinearLayout.LayoutParams(containerWidth, LayoutParams.WRAP_CONTENT));
            } else {
                container = createRow();
                // If createRow returned null, the recursive call returns null at once, which tells
                // setData the row cap is reached.
                return addViewToRow(target, container);
            }
            container = createRow();
        } else {
            container.addView(target);
        }
        // Stores the remaining width for the next chip. After an oversized chip, this is the full
        // inner width of the new row.
        container.setTag(containerWidth);
        return container;
    }

    public final LinearLayout createRow() {
        // Rows are this view's direct children, so getChildCount counts rows. With maxLines 2, for
        // example, a third request returns null.
        if (maxLines > 0 && getChildCount() >= maxLines) {
            return null;
        }
        LinearLayout container = new LinearLayout(getContext());
        int margin = ScreenUtil.dp2px(getContext(), 17);
        int paddingTop = ScreenUtil.dp2px(getContext(), 10);
        // Only rows after the first get a 10dp top gap, which spaces the rows apart.
        if (getChildCount() == 0) {
            container.setPadding(margin, 0, margin, 0);
        } else {
            container.setPadding(margin, paddingTop, margin, 0);
        }
        container.setOrientation(HORIZONTAL);
        // The starting budget is the screen width, not this view's measured width, minus the 17dp
        // padding on each side.
        container.setTag(ScreenUtil.getScreenWidth(getContext()) - margin * 2);
        addView(container);
        return container;
    }

    public final TextView createTextView(String data) {
        TextView textView = new TextView(getContext());
        textView.setText(data);
        textView.setTextSize(14f);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(getResources().getColor(R.color.black));
        if (textBgRes != 0) {
            textView.setBackgroundResource(textBgRes);
        } else {
            textView.setBackgroundResource(com.baidu.aipurchase.buyer.R.drawable.auto_list_text_view_item_bg);
        }
        // Capping a chip at 118dp keeps one long word from taking a whole row; longer text is cut
        // with an ellipsis on its single line.
        textView.setMaxWidth(ScreenUtil.dp2px(getContext(), 118));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        int padding = ScreenUtil.dp2px(getContext(), 10);
        int paddingTB = ScreenUtil.dp2px(getContext(), 4);
        textView.setPadding(padding, paddingTB, padding, paddingTB);
        // The lambda captures this chip's text, so the listener receives the word rather than the
        // view.
        textView.setOnClickListener(v -> notifyItemClick(data, v));
        return textView;
    }

    /**
     * The listener runs first, then tracking, so the click is reported even when no listener is
     * set.
     */
    @SensorsDataInstrumented
    private void notifyItemClick(String data, View view) {
        if (itemClickListener != null) {
            itemClickListener.onTextItemClick(data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public void setOnAutoTextItemClickListener(OnAutoTextItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setTextBgRes(int textBgRes) {
        this.textBgRes = textBgRes;
    }
}
