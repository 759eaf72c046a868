/*
 * Shows a goods item's videos and pictures as pages of a square pager sized to the screen width,
 * with looping and auto-advance turned off at construction. loadMedia turns both lists into one
 * list of page models, videos first, and hands it with a new adapter to the base pager, either as
 * a single item set or as the full set.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.crm.customui.viewpager.LoopViewPager;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.detail.adapter.GoodsDetailPageAdapter;
import com.baidu.newbridge.detail.model.GoodsPicModel;
import com.baidu.newbridge.detail.model.GoodsVideoListModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoViewPager extends LoopViewPager<GoodsPicModel> {

    public GoodsInfoViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPager(context);
    }

    public GoodsInfoViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPager(context);
    }

    private void initPager(Context context) {
        setAutoLoop(false);
        setLoopEnable(false);
    }

    /**
     * 加载视频和图片，视频排在图片前面
     */
    public void loadMedia(String title, List<String> imgUrlList, List<GoodsVideoListModel> videoList, boolean singleData, int allowPurchase) {
        // Width and height both equal the screen width, so a 1080 px wide screen gives a 1080 x
        // 1080 pager; the layout params are ConstraintLayout ones.
        setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenWidth(getContext())));
        final List<GoodsPicModel> result = new ArrayList<>();
        if (!ListUtil.isEmpty(videoList)) {
            // Video pages are marked type 1 and carry the poster as image, the source as path,
            // plus the title; picture pages set no type and no title.
            for (GoodsVideoListModel videoItem : videoList) {
                GoodsPicModel item = new GoodsPicModel();
                item.setImg(videoItem.getPoster());
                item.setType(1);
                item.setPath(videoItem.getSrc());
                item.setTitle(title);
                item.setAllowPurchase(allowPurchase);
                result.add(item);
            }
        }
        if (!ListUtil.isEmpty(imgUrlList)) {
            for (String imgUrl : imgUrlList) {
                final GoodsPicModel item = new GoodsPicModel();
                item.setImg(imgUrl);
                // Each picture page holds the whole URL list, so three URLs give three pages that
                // each reference all three.
                item.setImgs(imgUrlList);
                item.setAllowPurchase(allowPurchase);
                result.add(item);
            }
        }

        // A fresh adapter is made on each call. singleData, which the preview passes as true,
        // picks setSingleData; otherwise setData2 is used.
        final GoodsDetailPageAdapter adapter = new GoodsDetailPageAdapter();
        if (singleData) {
            setSingleData(result, adapter);
        } else {
            setData2(result, adapter);
        }
    }

}
