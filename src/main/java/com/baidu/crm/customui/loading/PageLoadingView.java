/*
 * Builds two full-size centered columns in code: one with an optional picture and a spinner for
 * loading, and one with icon, title, message and button for empty and error. It shows at most one
 * of them, or an added custom empty view, over a white clickable background. Each show and hide
 * call ends in showState, which records the state and sets every visibility from it; showMessage
 * fills the texts before that. Taps on the message column and its button go through
 * onMessageClick, which reads the current state to choose a listener.
 */
package com.baidu.crm.customui.loading;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.utils.ScreenUtil;

/**
 * Full-page state view laid over a page's content: loading, empty or error. Hidden it leaves the
 * content visible. Empty and error share one layout of icon, title, message and button; a custom
 * empty view can replace it for the empty state.
 */
public class PageLoadingView extends FrameLayout {
    public static final int STATE_HIDE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * The initial value only; init's call to hide also sets the whole view GONE.
     */
    public int loadingState = STATE_HIDE;
    public LinearLayout loadingLayout;
    public ImageView loadingImage;
    public LinearLayout messageLayout;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public TextView buttonView;
    public View emptyView;
    public View.OnClickListener errorClickListener;
    public View.OnClickListener emptyBtnClickListener;

    public PageLoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PageLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setBackgroundColor(0xFFFFFFFF);
        // Taps on the overlay must not reach the content under it.
        setClickable(true);
        // Both columns match the parent and are stacked in this order in the FrameLayout. A custom
        // empty view is added after them and so draws on top.
        loadingLayout = createColumn(context);
        loadingImage = new ImageView(context);
        loadingImage.setVisibility(GONE);
        loadingLayout.addView(loadingImage);
        // The spinner gets a fixed 36 dp square, while the picture above it keeps its own size.
        int size = ScreenUtil.dp2px(context, 36);
        loadingLayout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
        // messageLayout must exist before createText runs, because createText adds each text to
        // it. The calls below give the on-screen order: icon, title, message, button.
        messageLayout = createColumn(context);
        iconView = new ImageView(context);
        messageLayout.addView(iconView);
        titleView = createText(context, 16, 0xFF333333);
        messageView = createText(context, 14, 0xFF999999);
        buttonView = createText(context, 14, 0xFF3377FF);
        int padding = ScreenUtil.dp2px(context, 10);
        buttonView.setPadding(padding * 2, padding, padding * 2, padding);
        // The column matches the parent, so in the error state a tap anywhere on the page counts,
        // not only on the texts.
        messageLayout.setOnClickListener(v -> onMessageClick(v, false));
        buttonView.setOnClickListener(v -> onMessageClick(v, true));
        // The views were added visible, so this sets the starting visibilities of every part.
        hide();
    }

    private LinearLayout createColumn(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private TextView createText(Context context, int sp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = ScreenUtil.dp2px(context, 10);
        // Added to messageLayout, not to this FrameLayout, with a 10 dp gap above each text.
        messageLayout.addView(textView, params);
        return textView;
    }

    /**
     * In the error state any tap retries. In the empty state only the button acts: its own
     * listener if set, otherwise the retry listener.
     */
    private void onMessageClick(View v, boolean fromButton) {
        // Every state other than empty uses the retry listener.
        View.OnClickListener listener = errorClickListener;
        if (loadingState == STATE_EMPTY) {
            if (!fromButton) {
                return;
            }
            // An empty-state button without its own listener falls back to the retry listener, so
            // one listener can serve both.
            if (emptyBtnClickListener != null) {
                listener = emptyBtnClickListener;
            }
        }
        if (listener != null) {
            listener.onClick(v);
        }
    }

    public void setOnErrorViewClickListener(View.OnClickListener listener) {
        errorClickListener = listener;
    }

    public void setOnEmptyBtnClickListener(View.OnClickListener listener) {
        emptyBtnClickListener = listener;
    }

    public void setEmptyView(View view) {
        // The old custom view is removed first, so at most one is attached. Passing null returns
        // the empty state to the built-in layout.
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view != null) {
            // Added hidden; it appears only through showState in the empty state.
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Picture shown above the spinner while loading.
     */
    public void setLoadingImg(int resId) {
        loadingImage.setImageResource(resId);
        // Resource id 0 hides the picture instead of leaving an empty slot above the spinner.
        loadingImage.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public int getLoadingState() {
        return loadingState;
    }

    /**
     * A value outside the four states shows the view with every part hidden, leaving a plain white
     * cover.
     */
    public final void showState(int state) {
        loadingState = state;
        setVisibility(state == STATE_HIDE ? GONE : VISIBLE);
        loadingLayout.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        // The custom view replaces the built-in layout only in the empty state; the error state
        // always uses the built-in one.
        boolean custom = state == STATE_EMPTY && emptyView != null;
        if (emptyView != null) {
            emptyView.setVisibility(custom ? VISIBLE : GONE);
        }
        messageLayout.setVisibility((state == STATE_EMPTY || state == STATE_ERROR) && !custom ? VISIBLE : GONE);
    }

    /**
     * Each part is hidden when its text is null or empty, or when iconRes is 0. For example,
     * showErrorView(null) ends here with no title or icon, the default message and the default
     * retry button.
     */
    public final void showMessage(int state, String title, String message, int iconRes, String buttonText) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(iconRes == 0 ? GONE : VISIBLE);
        buttonView.setText(buttonText);
        buttonView.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        showState(state);
    }

    public void showLoading() {
        showState(STATE_LOADING);
    }

    public void showLoadingView() {
        showState(STATE_LOADING);
    }

    public void hide() {
        showState(STATE_HIDE);
    }

    public void hideLoading() {
        hide();
    }

    /**
     * Hiding the overlay is what reveals the content; no content view is touched.
     */
    public void showContentView() {
        hide();
    }

    public void showEmptyView(String message) {
        showEmptyViewWithReload(message, false);
    }

    public void showEmptyViewWithReload(String message, boolean showReload) {
        // A null or empty message becomes the default text, and the button appears only when
        // showReload is true.
        showMessage(STATE_EMPTY, null, TextUtils.isEmpty(message) ? "暂无数据" : message, 0, showReload ? "重新加载" : null);
    }

    /**
     * icon is an image uri; a plain ImageView loads resource, file and content uris.
     */
    public void showEmpty(String title, String message, String icon) {
        // The state is shown with no icon first, then the icon is set from the uri. A null or
        // empty icon leaves it hidden.
        showMessage(STATE_EMPTY, title, message, 0, null);
        if (!TextUtils.isEmpty(icon)) {
            iconView.setImageURI(Uri.parse(icon));
            iconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the first non-empty message.
     */
    public void showError(String... messages) {
        String message = null;
        if (messages != null) {
            // A null array and null or empty entries are skipped. For example, showError(null, "",
            // "x") shows "x", and with no usable entry showErrorView falls back to its default
            // text.
            for (String m : messages) {
                if (!TextUtils.isEmpty(m)) {
                    message = m;
                    break;
                }
            }
        }
        showErrorView(message);
    }

    public void showErrorView(String message) {
        showErrorView(message, true, 0, null);
    }

    /**
     * buttonText names the retry button; null keeps "重新加载".
     */
    public void showErrorView(String message, boolean showReload, int iconRes, String buttonText) {
        // No button without showReload. Otherwise buttonText is used, and an empty buttonText
        // falls back to the default just as null does.
        String button = showReload ? (TextUtils.isEmpty(buttonText) ? "重新加载" : buttonText) : null;
        showMessage(STATE_ERROR, null, TextUtils.isEmpty(message) ? "网络异常，请稍后重试" : message, iconRes, button);
    }

    public void showErrorViewWithIcon(String message, boolean showReload, int iconRes, String buttonText) {
        showErrorView(message, showReload, iconRes, buttonText);
    }

    public void showLoginErrorView() {
        // Uses the error state, so both a tap on the page and the button reach the listener set by
        // setOnErrorViewClickListener.
        showMessage(STATE_ERROR, null, "登录后查看更多内容", 0, "立即登录");
    }
}
