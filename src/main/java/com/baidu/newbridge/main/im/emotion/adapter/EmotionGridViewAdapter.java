/*
 * A grid page of the emotion panel with one square image cell per token, plus a trailing delete
 * cell. getItem maps positions past the token list to null, and getView uses that null to choose
 * the delete icon.
 */
package com.baidu.newbridge.main.im.emotion.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.newbridge.main.im.emotion.utils.EmotionUtils;

import java.util.List;

/**
 * One page of the emotion panel: a cell per token, then a delete cell at the end.
 */
public class EmotionGridViewAdapter extends BaseAdapter {

    public Context context;
    public List<String> emotionNames;
    public int itemSize;

    public EmotionGridViewAdapter(Context context, List<String> emotionNames, int itemSize) {
        this.context = context;
        this.emotionNames = emotionNames;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        // The extra one is the delete cell; with 20 names there are 21 cells and position 20 is
        // delete.
        return emotionNames.size() + 1;
    }

    /**
     * The token of a cell; null for the delete cell.
     */
    @Override
    public String getItem(int position) {
        return position < emotionNames.size() ? emotionNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused only when they are ImageViews.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Params are set on every call so reused cells also get the itemSize square.
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        String name = getItem(position);
        imageView.setImageResource(name == null ? android.R.drawable.ic_input_delete : EmotionUtils.getEmojiRes(name));
        return imageView;
    }
}
