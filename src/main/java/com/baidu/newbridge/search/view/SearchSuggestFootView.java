/*
 * Builds a vertical footer for the search suggestion list: a gray tip line on top, followed by an
 * AutoTextListView of words. Tapping a word in that list opens the search result screen through
 * the router, marked as coming from "sug_bottom". setData only forwards the word list to that list
 * view.
 */
package com.baidu.newbridge.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.newbridge.search.SearchResultActivity;

import java.util.List;

public class SearchSuggestFootView extends LinearLayout {

    public AutoTextListView listView;

    public SearchSuggestFootView(Context context) {
        super(context);
        initView(context);
    }

    public SearchSuggestFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchSuggestFootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The tip is indented 17dp on the left with 15dp below it, which separates it from the word
     * list added after it. The text size of 12 is in sp.
     */
    public final TextView createEmptyView(Context context) {
        TextView tipTv = new TextView(context);
        tipTv.setPadding(ScreenUtil.dp2px(context, 17), 0, 0, ScreenUtil.dp2px(context, 15));
        tipTv.setText("没更多啦，换个词试试~");
        tipTv.setTextColor(context.getResources().getColor(R.color.bridge_text_light_gray));
        tipTv.setTextSize(12);
        return tipTv;
    }

    /**
     * The tip is added before the list so that it appears above it in this vertical layout.
     * listView is assigned here, so setData depends on one of the constructors having run.
     */
    public final void initView(final Context context) {
        setOrientation(VERTICAL);
        addView(createEmptyView(context));
        listView = new AutoTextListView(context);
        listView.setOnAutoTextItemClickListener(word -> startSearch(context, word));
        addView(listView);
        listView.setTextBgRes(R.drawable.search_goods_list_recomment_item_bg);
    }


    /**
     * Opens the "SEARCH" route with SearchResultActivity as its target and passes the tapped word
     * and the source "sug_bottom" as parameters. It is static, so it needs only a Context.
     */
    public static void startSearch(Context context, String word) {
        BARouterModel routerModel = new BARouterModel("SEARCH");
        routerModel.setSubClass(SearchResultActivity.class);
        routerModel.addParams("INTENT_SEARCH_WORD", word);
        routerModel.addParams("INTENT_SEARCH_FROM", "sug_bottom");
        BARouter.open(context, routerModel);
    }

    public void setData(List<String> data) {
        listView.setData(data);
    }
}
