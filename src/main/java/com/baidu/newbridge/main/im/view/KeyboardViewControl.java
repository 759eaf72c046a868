/*
 * Coordinates the soft keyboard with a custom panel view that takes its place, keeping a chat list
 * from jumping during the switch. create adds a global layout listener that measures the keyboard
 * height from how much the window's visible frame shrinks, and keeps it in static fields and
 * SharedPreferences. Setup is a chain: create, setPanelView, setChatListView, bindEditText, then
 * build, and build needs the edit text bound. Before showing or hiding the panel, the chat list is
 * pinned to its current pixel height, and its layout weight is restored 200 ms later. The height
 * and visibility fields are static, so every instance shares them.
 */
package com.baidu.newbridge.main.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class KeyboardViewControl {

    public EditText inputEditText;
    public Activity activity;
    public InputMethodManager inputMethodManager;
    public SharedPreferences preferences;
    public View panelView;
    public ChatListView chatListView;

    /**
     * Last measured soft keyboard height in pixels; stays 0 until the keyboard has been seen.
     */
    public static int keyboardHeight;

    /**
     * Fallback panel height, set to 38% of the window height on each layout pass.
     */
    public static int keyboardDefaultHeight;

    /**
     * Cleared in create and updated by the layout listener; isKeyboardShown reads it.
     */
    public static boolean keyboardVisible;


    public static KeyboardViewControl create(Activity activity, View rootView) {
        keyboardVisible = false;
        KeyboardViewControl control = new KeyboardViewControl();
        control.activity = activity;
        control.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The measured height is saved here under "soft_input_height" so that later screens can
        // size the panel before the keyboard has opened.
        control.preferences = activity.getSharedPreferences("KeyboardViewControl", Context.MODE_PRIVATE);
        addLayoutListener(activity, rootView, control.preferences);
        return control;
    }

    /**
     * Runs on every layout pass of rootView. It needs the window to resize for the keyboard, which
     * build sets with SOFT_INPUT_ADJUST_RESIZE.
     */
    public static void addLayoutListener(final Activity activity, final View rootView, final SharedPreferences sharedPreferences) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Root view height measured the last time the keyboard was judged hidden; it stays 0
            // until then.
            private int lastPanelHeight;

            @Override
            public void onGlobalLayout() {
                int heightDifference;
                //应用可以显示的区域。此处包括应用占用的区域，
                // 包括标题栏不包括状态栏
                int displayHeight;
                //获取整个View的高度
                View decorRootView = activity.getWindow().getDecorView().getRootView();
                int totalHeight = decorRootView.getHeight();
                // Windows under 500 px are skipped, which also covers passes before the decor view
                // has been laid out.
                if (totalHeight < 500) {
                    return;
                }
                // For example, a 2000 px window gives a default height of 760 px.
                setKeyboardDefaultHeight((int) (totalHeight * 0.38f));
                //获得窗口的可见区域
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                displayHeight = rect.bottom - rect.top;
                //软键盘高度
                heightDifference = totalHeight - displayHeight;
                // The keyboard counts as shown when more than a quarter of the window is covered:
                // in a 2000 px window, a visible height of 1200 leaves 800, which is over 500.
                boolean isShown = heightDifference > totalHeight / 4;
                if (isShown) {
                    int softInputHeight = heightDifference;
                    if (lastPanelHeight > 0) {
                        // Once a hidden-state height is known, the root view's shrinkage is used
                        // instead of the window difference, so a root of 1800 px hidden and 1000
                        // px shown gives 800.
                        softInputHeight = lastPanelHeight - rootView.getMeasuredHeight();
                    }
                    setSoftInputHeight(softInputHeight);
                    //保存软键盘高度
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("soft_input_height", getSoftInputHeight());
                    editor.apply();
                    setKeyboardVisible(true);
                } else { //未弹出键盘
                    setKeyboardVisible(false);
                    lastPanelHeight = rootView.getMeasuredHeight();
                }
            }

        });
    }

    public KeyboardViewControl setChatListView(ChatListView chatListView) {
        this.chatListView = chatListView;
        return this;
    }

    /**
     * Requests focus at once. Touching the edit text while the panel is showing pins the chat
     * list, swaps the panel for the keyboard, and restores the list weight after 200 ms. Returning
     * false leaves normal edit text handling, such as cursor placement, in place. panelView and
     * chatListView must be set before the first touch.
     */
    public KeyboardViewControl bindEditText(EditText editText) {
        this.inputEditText = editText;
        inputEditText.requestFocus();
        this.inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (getPanelView().isShown()) {
                        lockChatListHeightOf(KeyboardViewControl.this);
                        hideKeyboardPanel(true);
                        getInputEditText().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                restoreChatListWeightOf(KeyboardViewControl.this, false);
                            }
                        }, 200L);
                    }
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    getChatListView().setIsScrollBottom(true);
                }
                return false;
            }
        });
        return this;
    }

    /**
     * SOFT_INPUT_ADJUST_RESIZE makes the window shrink when the keyboard opens, which the layout
     * listener measures; the keyboard is also hidden at start. inputEditText must already be
     * bound, because hideSoftInput reads its window token.
     */
    public KeyboardViewControl build() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return KeyboardViewControl.this;
    }

    /**
     * The saved height comes first. If nothing is saved, the 38% default is used once a layout
     * pass has set it, and 810 before that.
     */
    public int getSavedSoftInputHeight() {
        if (keyboardDefaultHeight > 0) {
            return preferences.getInt("soft_input_height", keyboardDefaultHeight);
        } else {
            return preferences.getInt("soft_input_height", 810);
        }
    }


    /**
     * Does nothing unless the panel is on screen. With activateSoftInput true, the keyboard is
     * requested so it takes the panel's place.
     */
    public void hideKeyboardPanel(boolean activateSoftInput) {
        if (this.panelView.isShown()) {
            this.panelView.setVisibility(View.GONE);
            if (activateSoftInput)
                showSoftInput2();
        }
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 关闭面板
     */
    public void dismissPanel() {
        // The list is pinned before the panel is hidden and the keyboard requested, so the list
        // does not stretch into the freed space before the keyboard arrives; its weight comes back
        // 200 ms later.
        if (this.panelView.getVisibility() == View.VISIBLE) {
            lockChatListHeight();
            hideKeyboardPanel(true);
            restoreChatListWeight(false);
        }
    }

    public final boolean isKeyboardShown() {
        return keyboardVisible;
    }

    /**
     * Replaces the weight with the current pixel height so the list keeps its size while the space
     * below it changes. The list's layout params must be LinearLayout params, or the cast fails.
     */
    public final void lockChatListHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chatListView.getLayoutParams();
        params.height = chatListView.getHeight();
        params.weight = 0.0F;
        chatListView.requestLayout();
    }

    public final void refreshChatList() {
        chatListView.setIsScrollBottom(true);
    }

    public KeyboardViewControl setPanelView(View panelView) {
        this.panelView = panelView;
        return this;
    }

    /**
     * A measured height under 500 px is not trusted and is replaced by the saved or default
     * height. The height is set before the panel is made visible, so it is laid out at the
     * keyboard's size.
     */
    public final void showPanel() {
        int softInputHeight = getSoftInputHeight();
        if (softInputHeight < 500) {
            softInputHeight = getSavedSoftInputHeight();
        }
        hideSoftInput();
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = softInputHeight;
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * If the keyboard is open, the list is pinned while the keyboard makes way for the panel and
     * is then restored with a scroll to the bottom. With the keyboard closed, the panel simply
     * appears.
     */
    public void togglePanel() {
        if (panelView.getVisibility() == View.VISIBLE) {
            dismissPanel();
        } else {
            if (isKeyboardShown()) {
                lockChatListHeight();
                showPanel();
                restoreChatListWeight(true);
            } else {
                showPanel();
            }
            refreshChatList();
        }
    }

    /**
     * showSoftInput is posted to the edit text's message queue, so it runs after the focus request
     * has been handled.
     */
    public final void showSoftInput2() {
        inputEditText.requestFocus();
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                getInputMethodManager().showSoftInput(getInputEditText(), 0);
            }
        });
    }

    /**
     * The 200 ms delay gives the keyboard or panel time to settle before the list gets weight 1.0
     * again and fills the remaining space.
     */
    public final void restoreChatListWeight(final boolean scroll) {
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scroll) {
                    getChatListView().setIsScrollBottom(true);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getChatListView().getLayoutParams();
                params.weight = 1.0F;
                getChatListView().requestLayout();
            }
        }, 200);
    }


    private EditText getInputEditText() {
        return inputEditText;
    }


    private View getPanelView() {
        return panelView;
    }

    private ChatListView getChatListView() {
        return chatListView;
    }


    private InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    private static int getSoftInputHeight() {
        return keyboardHeight;
    }

    private static void setKeyboardDefaultHeight(int keyboardDefaultHeight) {
        KeyboardViewControl.keyboardDefaultHeight = keyboardDefaultHeight;
    }

    private static void setSoftInputHeight(int keyboardHeight) {
        KeyboardViewControl.keyboardHeight = keyboardHeight;
    }

    private static void lockChatListHeightOf(KeyboardViewControl control) {
        control.lockChatListHeight();
    }

    private static void restoreChatListWeightOf(KeyboardViewControl control, boolean scroll) {
        control.restoreChatListWeight(scroll);
    }

    private static void setKeyboardVisible(boolean keyboardVisible) {
        KeyboardViewControl.keyboardVisible = keyboardVisible;
    }
}
