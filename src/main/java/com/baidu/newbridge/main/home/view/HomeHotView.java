/*
 * Grid of hot search items on the home screen. setData hides the grid for an empty list. Otherwise
 * it installs a HomeHotGridAdapter over the list and a click listener that reads from the same
 * list. Tapping an item saves its title as a goods search history entry, opens the search results
 * screen for that title and records tracking events.
 */
package com.baidu.newbridge.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.scrollview.GridViewForScrollView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.main.home.adapter.HomeHotGridAdapter;
import com.baidu.newbridge.main.home.model.HomeHotModel;
import com.baidu.newbridge.search.SearchResultActivity;
import com.baidu.newbridge.search.presenter.SearchPresenter;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeHotView extends GridViewForScrollView {
    public HomeHotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHotView(@NonNull Context context, @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(final List<HomeHotModel> data) {
        if (ListUtil.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        HomeHotGridAdapter adapter = new HomeHotGridAdapter(getContext(), data);
        setAdapter(adapter);
        setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(data, parent, view, position, id);
        });
    }

    @SensorsDataInstrumented
    private void onItemClick(final List<HomeHotModel> data, AdapterView<?> parent, View view, int position, long id) {
        // A position past the end of the list, such as 8 with eight items, only reports the click
        // to the Sensors auto-tracker and does nothing else.
        if (position > data.size() - 1) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        HomeHotModel model = data.get(position);
        // A SearchPresenter with a null second argument is built only to store the title in search
        // history under the GOODS type.
        SearchPresenter presenter = new SearchPresenter(getContext(), null);
        presenter.saveHistory(model.getTitle(), "GOODS");

        // Routes to SearchResultActivity under the SEARCH route and passes the title as the search
        // word extra.
        BARouterModel brm = new BARouterModel("SEARCH");
        brm.setSubClass(SearchResultActivity.class);
        brm.addParams("INTENT_SEARCH_WORD", model.getTitle());
        BARouter.open(getContext(), brm);

        Map<Object, Object> params = new HashMap<>();
        params.put("title", model.getTitle());

        TrackUtil.trackEventWithMap("app_40003", "commodity_category_click", params);
        TrackUtil.trackSensorsEventWithParam("home_page", "金刚位点击", "home_item_idx", model.getTitle());

        // The auto-tracker is called on both exit paths, so every instrumented click is reported.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
