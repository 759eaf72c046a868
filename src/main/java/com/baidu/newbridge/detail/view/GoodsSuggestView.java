/*
 * Six fixed word slots taken from an inflated layout. setData fills the first slots with suggested
 * words and hides the rest. Tapping a slot opens the search results screen through the router,
 * passing the slot's current text as the search word and "sug_compare" as the source. It then
 * records two tracking events.
 */
package com.baidu.newbridge.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.newbridge.detail.model.GoodsSuggestV2Model;
import com.baidu.newbridge.search.SearchResultActivity;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GoodsSuggestView extends FrameLayout {

    /**
     * The length of six matches the six ids looked up in initView; setData walks the whole array.
     */
    public TextView[] suggestViews = new TextView[6];

    public GoodsSuggestView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GoodsSuggestView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GoodsSuggestView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.goods_detail_recommend_suggest, this, true);
        suggestViews[0] = (TextView) findViewById(R.id.text1);
        suggestViews[1] = (TextView) findViewById(R.id.text2);
        suggestViews[2] = (TextView) findViewById(R.id.text3);
        suggestViews[3] = (TextView) findViewById(R.id.text4);
        suggestViews[4] = (TextView) findViewById(R.id.text5);
        suggestViews[5] = (TextView) findViewById(R.id.text6);
        for (TextView sug : suggestViews) {
            // The lambda captures its own slot, so each click searches the text currently shown in
            // the view that was tapped.
            sug.setOnClickListener(v -> onSuggestClick(sug, v));
        }
    }

    @SensorsDataInstrumented
    private void onSuggestClick(TextView sug, View v) {
        // Failures in routing or tracking are printed and dropped, and the auto-track call below
        // still runs.
        try {
            BARouterModel barOuterModel = new BARouterModel("SEARCH");
            barOuterModel.setSubClass(SearchResultActivity.class);
            barOuterModel.addParams("INTENT_SEARCH_WORD", sug.getText().toString());
            barOuterModel.addParams("INTENT_SEARCH_FROM", "sug_compare");
            BARouter.open(getContext(), barOuterModel);
            TrackUtil.trackEventWithParam("app_40006", "goods_relation_search", "search", sug.getText().toString());
            TrackUtil.trackSensorsEvent("product_detail", "您还可以搜模块点击");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires a non-null list because size() is called on it.
     */
    public void setData(List<GoodsSuggestV2Model> data) {
        for (int index = 0; index < suggestViews.length; index++) {
            // Slots beyond the list become INVISIBLE rather than GONE, so they keep their space.
            // For example, four words fill slots 0–3 and hide slots 4 and 5; words past the sixth
            // are ignored.
            if (index < data.size()) {
                suggestViews[index].setText(data.get(index).getWord());
                suggestViews[index].setVisibility(VISIBLE);
            } else {
                suggestViews[index].setVisibility(INVISIBLE);
            }
        }
    }
}
