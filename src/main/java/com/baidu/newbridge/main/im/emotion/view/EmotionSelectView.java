/*
 * Builds a paged emoji keyboard: the inflated layout holds a ViewPager of GridView pages and a dot
 * indicator, and a tap on a grid cell edits a target EditText. init must run first, since it finds
 * the pager and indicator, attaches the page listener and then fills the pages. Every grid shares
 * one click listener, whose EditText and context come from setInputTarget; until that is called,
 * taps do nothing. Page changes go from the pager listener to the indicator, with the listener
 * remembering the previously selected page.
 */
package com.baidu.newbridge.main.im.emotion.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.main.im.emotion.adapter.EmotionGridViewAdapter;
import com.baidu.newbridge.main.im.emotion.adapter.EmotionPagerAdapter;
import com.baidu.newbridge.main.im.emotion.utils.EmotionUtils;
import com.baidu.newbridge.main.im.emotion.utils.SpanStringUtils;
import com.baidu.newbridge.main.im.interfaces.KeyboardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择器
 */
public class EmotionSelectView extends FrameLayout implements KeyboardView {

    private EmotionPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private EmojiIndicatorView indicatorView;
    private ItemClick itemClickListener = new ItemClick();

    public EmotionSelectView(@NonNull Context context) {
        super(context);
    }

    public EmotionSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.chat_emotion_layout, this, true);
        viewPager = rootView.findViewById(R.id.viewPager);
        indicatorView = rootView.findViewById(R.id.emojiIndicatorView);
        // The listener is attached before the pages exist; its lastPosition starts at 0, which
        // matches the first dot being selected when the indicators are created.
        bindPageListener();
        setupPages(context);
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * 设置输入
     */
    public void setInputTarget(Activity context, EditText editText) {
        // Only stores the target; grids that are already built see it at once because they all
        // share this listener instance.
        itemClickListener.context = context;
        itemClickListener.editText = editText;
    }

    private class ItemClick implements AdapterView.OnItemClickListener {
        private EditText editText;
        private Context context;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (editText == null) {
                return;
            }
            EmotionGridViewAdapter adapter = (EmotionGridViewAdapter) parent.getAdapter();
            // The last adapter position acts as the delete key and sends a backspace key press to
            // the EditText instead of inserting text.
            if (position == adapter.getCount() - 1) {
                // Click on the last one, if it is delete, then roll back one
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                String emojiKey = adapter.getItem(position);
                // Get the current position of the cursor
                int index = editText.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(editText.getText().toString());
                stringBuilder.insert(index, emojiKey);
                // The whole text is rebuilt and rendered again with emoji spans, so the cursor has
                // to be placed again afterwards; a 4-character key inserted at index 3 puts the
                // cursor at 7.
                editText.setText(SpanStringUtils.getEmotionContent(context, stringBuilder.toString()));
                // Location after the cursor increases the emoticon length
                editText.setSelection(index + emojiKey.length());
            }
        }
    }

    private GridView createEmojiGrid(List<String> list, int columns, int padding, int pageSize) {
        GridView gridView = new GridView(getContext());
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(columns);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        // Rows are spaced twice as far apart as columns and as the padding around the grid.
        gridView.setVerticalSpacing(padding * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        EmotionGridViewAdapter adapter = new EmotionGridViewAdapter(getContext(), list, pageSize);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        return gridView;
    }

    private void setupPages(Context context) {
        // pages acts as the row count of each page: 7 columns by 3 rows is 21 cells, and each page
        // gets 20 keys, which fits the click handler treating the last cell as delete.
        int pages = 3;
        int columns = 7;
        int screenWidth = ScreenUtil.getScreenWidth(context);

        int padding = ScreenUtil.dip2px(context, 15.0F);
        // The width is split into 7 cells after taking away 8 paddings (two outer edges and six
        // gaps); with a 1080 px screen and 45 px padding, (1080 - 360) / 7 gives 102 px after
        // integer division.
        int pageSize = (screenWidth - padding * 8) / columns;
        List<GridView> gridViews = new ArrayList<>();
        // Traverse all expressions
        List<String> emotionNames = new ArrayList<>();
        for (String key : EmotionUtils.getEmojiMap().keySet()) {
            emotionNames.add(key);
            // Pictures per screen columns * rows-1 delete button
            if (emotionNames.size() == (columns * pages - 1)) {
                GridView gridView = createEmojiGrid(emotionNames, columns, padding, pageSize);
                gridViews.add(gridView);
                // Reorganize page data
                emotionNames = new ArrayList<>();
            }
        }
        // Change not full page
        if (emotionNames.size() > 0) {
            GridView gridView = createEmojiGrid(emotionNames, columns, padding, pageSize);
            gridViews.add(gridView);
        }
        int pageCount = gridViews.size();
        indicatorView.createIndicators(pageCount);
        // 设置适配器
        pagerAdapter = new EmotionPagerAdapter(gridViews);
        viewPager.setAdapter(pagerAdapter);
    }

    public void bindPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int lastPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Update dots while scrolling Pictures
                indicatorView.updateSelection(lastPosition, position);
                // Saved after the update so that the next selection knows which dot to clear.
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
