/*
 * A page per grid the caller built up front. Each grid is its own page key, so isViewFromObject
 * compares identity.
 */
package com.baidu.newbridge.main.im.emotion.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The pages of the emotion panel, one grid each.
 */
public class EmotionPagerAdapter extends PagerAdapter {

    public List<GridView> gridViews;

    public EmotionPagerAdapter(List<GridView> gridViews) {
        this.gridViews = gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adding a view that already has a parent throws, so destroyItem must detach each grid
        // before it returns.
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
