/*
 * Shows a list as a horizontally paged, optionally endless carousel with a row of radio-button
 * indicators and a timed auto-advance. When looping, setData2 copies the list and pads it with the
 * last item at the front and the first at the end. LoopAdapter renders that padded list, and the
 * page-change listener jumps from a padding page to its real twin once scrolling settles, mapping
 * padded positions back to indicator indices. A Handler message with what 0 drives auto-advance
 * every 3000 ms, and touches, indicator clicks and window attach or detach stop or restart it. The
 * loop setting and the indicator config must be set before setData2 to affect that load.
 */
package com.baidu.crm.customui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.crm.customui.R;
import com.baidu.crm.customui.viewpager.adapter.BaseLoopPagerAdapter;
import com.baidu.crm.customui.viewpager.adapter.OnFirstImgLoadSuccess;
import com.baidu.crm.customui.viewpager.listener.OnPageClickListener;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.ViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限轮播的ViewPager
 */
public class LoopViewPager<T> extends FrameLayout {

    /**
     * 数据列表
     */
    public List<T> items;

    public ViewPager viewPager;

    /**
     * 指示器
     */
    public RadioGroup indicators;

    /**
     * 单个item布局
     */
    public FrameLayout singleLayout;

    /**
     * 标记单个item
     */
    public boolean singleItem;

    /**
     * 记录上次滑动位置，初始化：默认，第一个item
     */
    public int lastPosition = 0;

    /**
     * 指示器配置
     */
    public IndicatorConfig indicatorConfig;

    /**
     * 是否自动轮播
     */
    public boolean autoLoop = true;

    /**
     * 是否循环滑动
     */
    public boolean loopEnabled = true;

    /**
     * 点击事件
     */
    public OnPageClickListener<T> pageClickListener;

    /**
     * 自动轮播handler
     */
    public Handler autoLoopHandler;

    /**
     * 圆角
     */
    public int radius = ScreenUtil.a(9.0F);

    /**
     * Per-corner radii for clipping in onDraw, in the layout Path.addRoundRect expects, x and y
     * for each of four corners; when null, the single radius is used instead.
     */
    public float[] roundArray;

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 点击指示器事件
     */
    @SensorsDataInstrumented
    private void onIndicatorClick(View view) {
        // Stopping then starting restarts the 3000 ms countdown, so the next auto-advance comes a
        // full interval after the click.
        stopAutoLoop();
        // 让点击的时候也可以按照正常时间自动轮播
        startAutoLoop();
        // The tag is the indicator's index in the original list; in loop mode the padded list has
        // one extra leading page, so indicator 2 maps to page 3.
        int position = (int) view.getTag();
        viewPager.setCurrentItem(loopEnabled ? position + 1 : position, true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hook called with the real, unpadded index whenever the selected page changes; it is empty
     * here so subclasses can override it.
     */
    public void onIndexChanged(int position) {
        // Nothing
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every touch on the whole view, including the indicators, so the carousel does
        // not advance while a finger is down and starts a full interval again on release.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoLoop();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoLoop();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Indicators are built one per original list entry, so this is the unpadded size, and 0 before
     * any indicators exist.
     */
    public int getItemCount() {
        if (singleItem) {
            return 1;
        }
        return indicators != null ? indicators.getChildCount() : 0;
    }

    /**
     * 设置指示器
     */
    public final void addIndicators(List<T> list) {
        // One checkable button per original item; the padding copies get none.
        for (int index = 0; index < list.size(); index++) {
            RadioButton rb = new RadioButton(getContext());
            rb.setButtonDrawable(null);
            rb.setBackgroundResource(indicatorConfig.getBackgroundRes());
            // Half the configured gap goes on each side, so neighbouring dots end up separated by
            // the full gap.
            int margin =
                    ScreenUtil.b(getContext(), indicatorConfig.getIndicatorMargin()) / 2;
            LinearLayout.LayoutParams lp = null;
            int height = ScreenUtil.b(getContext(), indicatorConfig.getIndicatorHeight());
            int width = ScreenUtil.b(getContext(), indicatorConfig.getIndicatorWidth());
            lp = new LinearLayout.LayoutParams(width, height);
            lp.setMargins(margin,0,margin,0);
            rb.setLayoutParams(lp);
            // The tag is read back by onIndicatorClick; the id lets the RadioGroup track which
            // button is checked.
            rb.setTag(index);
            rb.setId(index);
            rb.setOnClickListener(v -> onIndicatorClick(v));
            indicators.addView(rb);
        }
        int realMagin = ScreenUtil.b(getContext(), indicatorConfig.getBottomMargin());
        // The indicator group must sit in a ConstraintLayout in the inflated layout or this cast
        // fails; the params object is changed in place.
        ConstraintLayout.LayoutParams viewPagerLayoutParams = (ConstraintLayout.LayoutParams) indicators.getLayoutParams();
        viewPagerLayoutParams.setMargins(0, 0, 0,realMagin);
    }

    /**
     * 初始化view
     */
    public final void initView(Context context) {
        // Inflates into this FrameLayout, so the pager, indicators and single layout become
        // children that the lookups below find by id.
        LayoutInflater.from(context).inflate(R.layout.view_loop_viewpager, this, true);
        viewPager = findViewById(R.id.viewPager);
        indicators = findViewById(R.id.indicators);
        singleLayout = findViewById(R.id.single_layout);
        // FrameLayout skips onDraw by default; clearing this flag lets the rounded-corner clipping
        // in onDraw run.
        setWillNotDraw(false);
        // The handler must exist before any start or stop call, and the page listener before data
        // is set.
        initHandler();
        initPageListener();
        initIndicatorConfig();
    }

    public final void initHandler() {
        // Each tick advances one page with smooth scrolling and re-posts itself, which forms the
        // loop; with 3 items the padded size is 5, and in loop mode the listener normally moves
        // back from page 4 to page 1 before the modulo would wrap to 0.
        autoLoopHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (ListUtil.b(items) || singleItem) {
                    return;
                }
                int index = viewPager.getCurrentItem();
                viewPager.setCurrentItem((index + 1) % items.size());
                startAutoLoop();
            }
        };
    }

    /**
     * Applied on every construction; a config passed to setIndicatorConfig later replaces the
     * whole object.
     */
    public final void initIndicatorConfig() {
        indicatorConfig = new IndicatorConfig();
        indicatorConfig.setIndicatorHeight(5);
        indicatorConfig.setIndicatorWidth(5);
        indicatorConfig.setBottomMargin(10);
        indicatorConfig.setIndicatorMargin(2);
        indicatorConfig.setBackgroundRes(R.drawable.viewpager_indicator_bg);
    }
    /**
     * 初始化pageListener
     */
    public final void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Page to jump to without animation once the scroll settles, or -1 when the current
            // page is a real one.
            public int loc_pendingPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (singleItem) {
                    //单个Item不需要滑动
                    return;
                }
                // State 0 is ViewPager.SCROLL_STATE_IDLE; jumping only when idle hides the switch
                // from the padding copy to the real page.
                if (state == 0 && loc_pendingPosition != -1 && loopEnabled) {
                    viewPager.setCurrentItem(loc_pendingPosition, false);
                }
            }

            @Override
            public void onPageSelected(int newPosition) {
                if (singleItem) {
                    //单个Item不需要滑动
                    return;
                }
                // Without looping, pager positions equal list positions, so the index is reported
                // unchanged.
                if (ListUtil.b(items) || !loopEnabled) {
                    //没有滚动数据或者开关关闭了不循环
                    if (!ListUtil.b(items)) {
                        checkIndicator(newPosition);
                        onIndexChanged(newPosition);
                    }
                    return;
                }
                //处理无限轮播位置
                if (newPosition > lastPosition
                        && newPosition >= items.size() - 1) {
                    // Moving forward onto the trailing copy of the first item, page 4 of
                    // [C,A,B,C,A], queues a jump to page 1, the real first item.
                    loc_pendingPosition = 1;
                } else if (newPosition < lastPosition && newPosition == 0) {
                    // Moving back onto page 0, the copy of the last item, queues a jump to size -
                    // 2, which is page 3 in the same example.
                    loc_pendingPosition = items.size() - 2;
                } else {
                    // Any other page is real, so a jump queued by an earlier selection is
                    // cancelled.
                    loc_pendingPosition = -1;
                }

                //更新指示器
                if(newPosition==0){
                    // Page 0 mirrors the last item, so the last dot lights.
                    checkIndicator(indicators.getChildCount() - 1);
                    onIndexChanged(indicators.getChildCount() - 1);

                }else if(newPosition== items.size() - 1){
                    // The trailing page mirrors the first item, so the first dot lights.
                    checkIndicator(0);
                    onIndexChanged(0);
                }else{
                    // Real pages are shifted by one for the leading copy: page 2 lights dot 1.
                    checkIndicator(newPosition - 1);
                    onIndexChanged(newPosition - 1);
                }
                // Kept to tell the scroll direction on the next selection.
                lastPosition = newPosition;
            }
        });

        // Applies the same stop and start as dispatchTouchEvent to touches reaching the pager, and
        // leaves the events to the ViewPager so swiping still works.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopAutoLoop();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startAutoLoop();
                }
                // 未消费该事件
                return false;
            }
        });
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Without a corner array the single radius is used; otherwise the canvas is clipped to
            // a path with per-corner radii, which needs API 21 for this addRoundRect overload, and
            // any Throwable thrown is ignored.
            if (roundArray == null) {
                ViewUtils.d(this, radius);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Path path = new Path();
                    path.addRoundRect(0, 0, getWidth(), getHeight(), roundArray, Path.Direction.CCW);
                    canvas.clipPath(path);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 初始化item的数据
     */
    public void setData2(List<T> list, BaseLoopPagerAdapter pagerAdapter) {
        // Clears the old pages, indicators and timer first so repeated calls start from an empty
        // state; missing data or a null adapter hides the whole view.
        reset();
        if (ListUtil.b(list) || pagerAdapter == null) {
            setVisibility(GONE);
            return;
        }
        // Copied so the padding below leaves the caller's list untouched.
        items = new ArrayList<>(list);
        if (list.size() == 1) {
            singleItem = true;
            viewPager.setAdapter(new LoopAdapter(items, pagerAdapter));
            indicators.setVisibility(GONE);
        } else {
            singleItem = false;
            if (loopEnabled) {
                // Appending first and then inserting at 0 gives [last, all items, first], size n +
                // 2; for example [A,B,C] becomes [C,A,B,C,A].
                items.add(list.get(0));
                items.add(0, list.get(list.size() - 1));
            }
            viewPager.setAdapter(new LoopAdapter(items, pagerAdapter));
            // Indicators come from the unpadded list, so their count is the real size.
            addIndicators(list);
            //处理初始化位置
            if (loopEnabled) {
                // Page 1 holds the first real item in the padded list.
                viewPager.setCurrentItem(1, false);
            } else {
                viewPager.setCurrentItem(0, false);
            }
            // Marks the first dot for the initial page.
            checkIndicator(0);
            startAutoLoop();
        }
        pagerAdapter.b(new OnFirstImgLoadSuccess() {
        });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-advance when the view is shown again.
        startAutoLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so it does not fire while the view is off screen.
        autoLoopHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    /**
     * 调整指示器使用状态
     */
    public final void checkIndicator(int num) {
         // An out-of-range index yields null and leaves the current check as it is.
         RadioButton rb = (RadioButton) indicators.getChildAt(num);
         if (rb != null) {
         // Clearing first keeps only one dot checked.
         indicators.clearCheck();
         rb.setChecked(true);
         }
    }

    /**
     * Puts the view back to an empty state before new data is loaded; lastPosition and singleItem
     * return to their defaults so scroll direction and single mode are worked out afresh.
     */
    public final void reset() {
        setVisibility(VISIBLE);
        viewPager.removeAllViews();
        indicators.removeAllViews();
        indicators.setVisibility(VISIBLE);
        singleLayout.removeAllViews();
        singleLayout.setVisibility(GONE);
        items = null;
        lastPosition = 0;
        singleItem = false;
        stopAutoLoop();
    }

    /**
     * Renders the padded list; positions here are padded positions, and onItemClick converts them
     * back.
     */
    public class LoopAdapter extends PagerAdapter {

        public List<T> items;

        public BaseLoopPagerAdapter adapter;

        public LoopAdapter(List<T> items, BaseLoopPagerAdapter adapter) {
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The item adapter receives the padded position, not the real index.
            View view = adapter.createItemView(getContext(), items.get(position), position);
            // 点击事件
            if (pageClickListener != null) {
                view.setOnClickListener(v -> onItemClick(position, v));
            }
            container.addView(view);
            return view;
        }

        @SensorsDataInstrumented
        private void onItemClick(int position, View v) {
            int index = position;
            if (loopEnabled && !singleItem) {
                // Maps a padded page to its real index: with [C,A,B,C,A] of size 5, page 0 gives 5
                // - 3 = 2, page 4 gives 0, and page 2 gives 1.
                index = position == 0 ? items.size() - 3 : (position == items.size() - 1 ? 0 : position - 1);
            }
            // The element at the padded position is the same one found at the real index.
            pageClickListener.a(items.get(position), index);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are plain Views, the same objects that instantiateItem returns.
            container.removeView((View) object);
        }
    }


    // 轮播逻辑 handler
    public void stopAutoLoop() {
        // Same guards as startAutoLoop, checked in the same order.
        if (!autoLoop) {
            return;
        }
        if (singleItem) {
            return;
        }
        if (ListUtil.b(items)) {
            return;
        }
        if (autoLoopHandler.hasMessages(0)) {
            autoLoopHandler.removeMessages(0);
        }
    }

    public void startAutoLoop() {
        if (!autoLoop) {
            return;
        }
        if (singleItem) {
            return;
        }
        if (ListUtil.b(items)) {
            return;
        }
        // Removing any pending tick first keeps at most one queued, so each call restarts the 3000
        // ms countdown.
        if (autoLoopHandler.hasMessages(0)) {
            autoLoopHandler.removeMessages(0);
        }
        autoLoopHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void setAutoLoop(boolean autoLoop) {
        // Only checked inside startAutoLoop and stopAutoLoop; turning it off does not cancel a
        // tick already queued.
        this.autoLoop = autoLoop;
    }

    /**
     * 是否展示tab指示器
     */
    public void setIndicatorShow(boolean isShow) {
        if (indicators == null) {
            return;
        }
        if (isShow) {
            indicators.setVisibility(VISIBLE);
        } else {
            indicators.setVisibility(GONE);
        }
    }

    /**
     * Read only by addIndicators, so it must be set before setData2 to change the dots.
     */
    public void setIndicatorConfig(IndicatorConfig indicatorConfig) {
        this.indicatorConfig = indicatorConfig;
    }


    /**
     * Shows only the first element in a static layout, with no pager pages or indicators.
     */
    public void setSingleData(List<T> list, BaseLoopPagerAdapter pagerAdapter) {
        reset();
        if (ListUtil.b(list) || pagerAdapter == null) {
            setVisibility(GONE);
            return;
        }
        // A null view leaves the single layout hidden.
        View view = pagerAdapter.createItemView(getContext(), list.get(0), 0);
        if (view != null) {
            singleLayout.addView(view);
            singleLayout.setVisibility(VISIBLE);
        }

    }

    public void setLoopEnable(boolean loopEnable) {
        // The padding is decided in setData2, so change this before loading data; paging logic
        // also reads it later.
        this.loopEnabled = loopEnable;
    }

    public void setOnPageClickListener(OnPageClickListener<T> pageClickListener) {
        this.pageClickListener = pageClickListener;
    }

    /**
     * Used by onDraw only while no corner array is set.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRoundArray(float[] roundArray) {
        this.roundArray = roundArray;
    }
}
