/*
 * Hosts a set of switchable input panels, each registered under an integer index together with the
 * view that opens it. At most one panel is visible at a time, tracked by selectedIndex, where -1
 * means none. Panel views are initialized and added as children lazily, the first time they are
 * shown. init must run before any switch, because switching and visibility changes use the
 * KeyboardViewControl and chat list it stores.
 */
package com.baidu.newbridge.main.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.main.im.interfaces.KeyboardView;
import com.baidu.newbridge.main.im.model.KeyboardViewData;

import java.util.HashMap;
import java.util.Map;

public class KeyboardLayoutView extends FrameLayout {

    /**
     * Index of the visible panel, or -1 when none is visible; reset to -1 whenever this view is
     * hidden.
     */
    public int selectedIndex = -1;


    /**
     * Maps each index to its panel and a shown flag; registering the same index again replaces the
     * entry.
     */
    public HashMap<Integer, KeyboardViewData> keyboardViews = new HashMap<>();
    public KeyboardViewControl viewControl;

    public ChatListView chatListView;

    public KeyboardLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * The click view only passes its index to switchKeyboard, so the panel opens or closes
     * depending on which one is currently selected.
     */
    public void registerKeyboard(final int index, KeyboardView view, View clickView) {
        KeyboardViewData viewData = new KeyboardViewData(view);
        keyboardViews.put(index, viewData);
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchKeyboard(index);
            }
        });
    }


    public void hideKeyboard() {
        if (viewControl != null) {
            viewControl.hideSoftInput();
            viewControl.hideKeyboardPanel(false);
        }
    }

    public final void hideKeyboardView(int index) {
        KeyboardViewData viewData = keyboardViews.get(index);
        if (viewData == null || viewData.getKeyboardView() == null) {
            return;
        }
        viewData.getKeyboardView().getView().setVisibility(GONE);
    }

    public void init(final ChatActivity act, ChatListView chatListView, EditText editText, View rootView) {
        this.chatListView = chatListView;
        viewControl = KeyboardViewControl.create(act, rootView)
                .setPanelView(this)
                .setChatListView(chatListView)
                .bindEditText(editText)
                .build();
    }

    /**
     * Tapping the trigger of the open panel closes the whole panel; otherwise, with panel 1 open,
     * tapping 2 hides panel 1 and shows panel 2.
     */
    public void switchKeyboard(int index) {
        if (selectedIndex == index) {
            viewControl.dismissPanel();
            return;
        }
        if (selectedIndex != -1) {
            hideKeyboardView(selectedIndex);
        }
        selectedIndex = index;
        showKeyboardView(index);
    }

    /**
     * On first show the panel is initialized with this view's context and added as a child, and
     * its shown flag keeps it from being added twice. togglePanel runs only when this container is
     * hidden, so switching between panels does not disturb the soft keyboard.
     */
    public final void showKeyboardView(int index) {
        KeyboardViewData viewData = keyboardViews.get(index);
        if (viewData != null && viewData.getKeyboardView() != null) {
            if (!viewData.isShown()) {
                viewData.getKeyboardView().init(getContext());
                viewData.setShown(true);
                addView(viewData.getKeyboardView().getView());
            }
            viewData.getKeyboardView().getView().setVisibility(VISIBLE);
        }
        if (getVisibility() != VISIBLE) {
            viewControl.togglePanel();
        }
    }


    /**
     * KeyboardViewControl hides this view with GONE, so any hide path lands here and clears the
     * selection and every panel. Becoming visible asks the chat list to scroll to the bottom.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            selectedIndex = -1;
            if (keyboardViews.size() > 0) {
                for (Map.Entry<Integer, KeyboardViewData> entry : keyboardViews.entrySet()) {
                    hideKeyboardView(entry.getKey());
                }
            }
        } else {
            chatListView.setIsScrollBottom(true);
        }
    }
}
