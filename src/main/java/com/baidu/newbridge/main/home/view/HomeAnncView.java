/*
 * Shows announcement titles in a vertical marquee and opens the tapped announcement as a web page.
 * setData hides the view for an empty list. Otherwise it builds one single-line TextView per model
 * and hands them to the VerticalMarqueeView. The marquee's click callback maps the clicked
 * position back into the same list to resolve a URL, open it and record a tracking event.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.home.model.HomeAnncModel;
import com.baidu.newbridge.utils.click.ClickUtils;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.newbridge.view.textview.VerticalMarqueeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAnncView extends FrameLayout {

    public VerticalMarqueeView marqueeView;

    public HomeAnncView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeAnncView(@NonNull Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.home_annc_view, this, true);
        marqueeView = findViewById(R.id.scroll_text);
    }

    public void setData(final List<HomeAnncModel> dataList) {
        // A null or empty list hides the whole view, and a later non-empty call shows it again.
        if (ListUtil.isEmpty(dataList)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        List<View> views = new ArrayList<>();
        for (HomeAnncModel model : dataList) {
            views.add(createTextView(model));
        }
        // The listener captures this call's list, so click positions index into the list the views
        // were built from.
        marqueeView.setOnItemClickListener((position, textView) -> {
            onItemClick(dataList, position, textView);
        });
        marqueeView.setViews(views);
    }

    private void onItemClick(List<HomeAnncModel> dataList, int position, View textView) {
        // Ignores a position past the end of the list, such as 3 with three entries, which would
        // otherwise make get throw.
        if (position > dataList.size() - 1) {
            return;
        }
        HomeAnncModel model = dataList.get(position);
        String jumpUrl = ClickUtils.toAbsoluteUrl(model.getJumpUrl());
        // Checks the converted URL. If it is empty and an aid exists, it builds the article path
        // from the aid instead.
        if (TextUtils.isEmpty(jumpUrl) && !TextUtils.isEmpty(model.getAid())) {
            jumpUrl = ClickUtils.toAbsoluteUrl("/m/article?id=" + model.getAid());
        }
        ClickUtils.openH5WithGoBack(getContext(), jumpUrl, model.getTitle(), true);

        Map<Object, Object> map = new HashMap<>();
        map.put("jumpUrl", jumpUrl);
        map.put("title", model.getTitle());
        TrackUtil.trackEventWithMap("app_40003", "annoucement_click", map);
    }

    public final View createTextView(HomeAnncModel model) {
        TextView textView = new TextView(getContext());
        textView.setLines(1);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#333333"));
        // Long titles are cut with a trailing ellipsis, so each marquee row stays one line high.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(model.getTitle());
        return textView;
    }

}
