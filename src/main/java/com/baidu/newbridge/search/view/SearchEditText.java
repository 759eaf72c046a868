/*
 * Search box that wraps an EditText, a clear icon and a read-only TextView, all from
 * layout_search_edit. The clear icon appears only while the field has both text and focus. The
 * focus state is kept as a tag on the EditText so the text watcher can read it. Every text change,
 * including setText and the clear icon, reaches onSearchTextChanged, and the keyboard's search
 * action calls onSearch with the current text. showSearchText swaps the editor for the plain
 * TextView.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.newbridge.search.view.listener.OnSearchEditListener;

public class SearchEditText extends FrameLayout {

    public EditText searchEdit;
    public ImageView deleteView;
    public TextView searchTextView;
    public OnSearchEditListener searchListener;

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_search_edit, this, true);
        searchEdit = findViewById(com.baidu.swan.map.R.id.search);
        deleteView = findViewById(R.id.delete);
        searchTextView = findViewById(R.id.search_tv);
        deleteView.setOnClickListener(this::clearText);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text always hides the icon. Non-empty text shows it only if the last
                // recorded focus state was true, so text set on an unfocused field keeps the icon
                // hidden.
                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    // The tag stays null until the first focus change, which also keeps the icon
                    // hidden.
                    Object object = searchEdit.getTag(R.id.tag_secound);
                    if (object != null && (boolean) object) {
                        deleteView.setVisibility(View.VISIBLE);
                    }
                }
                // Runs for changes made in code too, so setText and clearText each notify the
                // listener.
                if (searchListener != null) {
                    searchListener.onSearchTextChanged(searchEdit.getText().toString());
                }
            }
        });
        searchEdit.setOnFocusChangeListener(this::onEditFocusChange);
        searchEdit.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Only IME_ACTION_SEARCH triggers onSearch. Returning false reports the action as unhandled,
     * so the editor's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchListener != null) {
                searchListener.onSearch(getText());
            }
        }
        return false;
    }

    /**
     * Clearing goes through setText, so the watcher hides the icon and notifies the listener with
     * an empty string.
     */
    private void clearText(View view) {
        searchEdit.setText("");
    }

    /**
     * Losing focus hides the icon, and gaining focus shows it when text exists. The new state is
     * then saved for the text watcher to read.
     */
    private void onEditFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            deleteView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
            deleteView.setVisibility(View.VISIBLE);
        }
        searchEdit.setTag(R.id.tag_secound, hasFocus);
    }

    /**
     * Both views share the hint, so the display stays the same when showSearchText swaps them.
     */
    public void setHint(String hint) {
        searchEdit.setHint(hint);
        searchTextView.setHint(hint);
    }

    public void setOnSearchListener(OnSearchEditListener searchListener) {
        this.searchListener = searchListener;
    }

    public EditText getSearchEdit() {
        return searchEdit;
    }

    /**
     * Moves the cursor to the end of the new text and copies the text into the read-only TextView.
     * The selection step is skipped for empty text, and any exception from it is only printed.
     */
    public void setText(String text) {
        searchEdit.setText(text);
        try {
            if(!TextUtils.isEmpty(text)){
                searchEdit.setSelection(text.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchTextView.setText(text);
    }

    public String getText() {
        return searchEdit.getText().toString();
    }

    /**
     * Disables and hides the editor so only the TextView, which setText and setHint keep in sync,
     * is shown. No method in this class turns the editor back on.
     */
    public void showSearchText() {
        searchEdit.setEnabled(false);
        searchEdit.setFocusable(false);
        searchEdit.setVisibility(GONE);
        searchTextView.setVisibility(VISIBLE);
    }
}
