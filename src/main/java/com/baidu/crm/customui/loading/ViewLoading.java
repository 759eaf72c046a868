/*
 * Shows one of two states inside a centred row or column: a spinner with an optional loading text,
 * or a message alone, which may end with a retry line. Both children are built once in init, and
 * later calls only change their text, visibility, margins and size. The loading field links the
 * two sides: showLoadingView sets it, and showMessage clears it. The click listener reads that
 * field, so showError and showErrorView reach it only through showMessage.
 */
package com.baidu.crm.customui.loading;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Small inline state view: a spinner with an optional "加载中" text, or a message. Style 0 lays
 * the two out side by side, style 1 stacks them. Outside loading, a tap goes to the error click
 * listener.
 */
public class ViewLoading extends LinearLayout {
    public ProgressBar progressBar;
    public TextView messageView;
    public View.OnClickListener errorClickListener;
    public boolean loading;

    public ViewLoading(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ViewLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The spinner starts as a 20dp square until setLoadingSize rewrites the width and height
        // of these same layout params.
        int size = ScreenUtil.dp2px(context, 20);
        addView(progressBar, new LayoutParams(size, size));
        messageView = new TextView(context);
        messageView.setTextSize(13);
        messageView.setTextColor(0xFF999999);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // setStyle reads messageView's layout params, so it can only run after messageView has
        // been added with LinearLayout params; before addView they are null.
        setStyle(0);
        // The listener sits on this whole view, not on messageView, so a tap anywhere inside it
        // counts, even where the message is hidden.
        setOnClickListener(v -> {
            if (!loading && errorClickListener != null) {
                errorClickListener.onClick(v);
            }
        });
    }

    /**
     * 0: spinner left of the text; 1: spinner above the text.
     */
    public void setStyle(int style) {
        // Any style value other than 1 gives the horizontal layout, the same as 0.
        setOrientation(style == 1 ? VERTICAL : HORIZONTAL);
        int gap = ScreenUtil.dp2px(getContext(), 8);
        LayoutParams params = (LayoutParams) messageView.getLayoutParams();
        // The gap goes only on the side facing the spinner, and the other margin is zeroed, so
        // switching styles never keeps the old gap. For example, style 1 gives leftMargin 0 and
        // topMargin 8dp.
        params.leftMargin = style == 1 ? 0 : gap;
        params.topMargin = style == 1 ? gap : 0;
        messageView.setLayoutParams(params);
    }

    /**
     * Spinner size in dp.
     */
    public void setLoadingSize(int width, int height) {
        LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
        params.width = ScreenUtil.dp2px(getContext(), width);
        params.height = ScreenUtil.dp2px(getContext(), height);
        progressBar.setLayoutParams(params);
    }

    public void setErrorClick(View.OnClickListener listener) {
        errorClickListener = listener;
    }

    public void showLoading() {
        showLoadingView(true);
    }

    public void showLoadingView(boolean showText) {
        loading = true;
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setText("加载中...");
        messageView.setVisibility(showText ? VISIBLE : GONE);
    }

    public void startLoading(boolean showText) {
        showLoadingView(showText);
    }

    /**
     * Text only, without the spinner.
     */
    public void showMessage(String message) {
        loading = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setText(message);
        // A null or empty message hides the text view, and the spinner is already gone, so the
        // view stays VISIBLE but blank.
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    public void showError(String message) {
        showErrorView(message, true);
    }

    /**
     * With showReload the message gets a second line asking for a tap to retry.
     */
    public void showErrorView(String message, boolean showReload) {
        // Example: "网络错误" with showReload gives "网络错误\n点击重试". A null or empty message with
        // showReload gives only "点击重试". With showReload false, the message passes through
        // unchanged.
        showMessage(showReload ? (TextUtils.isEmpty(message) ? "" : message + "\n") + "点击重试" : message);
    }
}
