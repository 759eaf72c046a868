package com.baidu.newbridge.search.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.newbridge.search.model.SearchHistoryGoodsModel;
import com.baidu.newbridge.search.model.SearchHistorySellerModel;
import com.baidu.newbridge.search.model.SearchTipModel;
import com.baidu.newbridge.search.request.SearchRequest;
import com.baidu.newbridge.search.utils.SearchUtils;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Search page data: the saved history of each tab ("GOODS" or anything else for sellers), the
 * hot words and the suggestions for the typed text. The view may be null when only history is
 * saved.
 */
public class SearchPresenter {
    public SearchView view;
    public SearchRequest request;
    /**
     * The callback of the latest suggestion request; replies to older ones are dropped.
     */
    public NetworkRequestCallBack<String> tipCallBack;

    public SearchPresenter(Context context, SearchView view) {
        this.view = view;
        this.request = new SearchRequest(context);
    }

    public void loadHistory(String tab) {
        if (view != null) {
            view.showHistory(getHistory(tab));
        }
    }

    public final List<String> getHistory(String tab) {
        List<String> list = null;
        if ("GOODS".equals(tab)) {
            SearchHistoryGoodsModel model = (SearchHistoryGoodsModel) DataManger.getInstance().getData(SearchHistoryGoodsModel.class);
            list = model == null ? null : model.getList();
        } else {
            SearchHistorySellerModel model = (SearchHistorySellerModel) DataManger.getInstance().getData(SearchHistorySellerModel.class);
            list = model == null ? null : model.getList();
        }
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * Puts the word first in the tab's history; empty words are not kept.
     */
    public void saveHistory(String word, String tab) {
        if (TextUtils.isEmpty(word)) {
            return;
        }
        if ("GOODS".equals(tab)) {
            SearchHistoryGoodsModel model = (SearchHistoryGoodsModel) DataManger.getInstance().getData(SearchHistoryGoodsModel.class);
            if (model == null || model.getList() == null) {
                model = new SearchHistoryGoodsModel();
            }
            model.addData(word);
            DataManger.getInstance().saveData(model);
        } else {
            SearchHistorySellerModel model = (SearchHistorySellerModel) DataManger.getInstance().getData(SearchHistorySellerModel.class);
            if (model == null || model.getList() == null) {
                model = new SearchHistorySellerModel();
            }
            model.addData(word);
            DataManger.getInstance().saveData(model);
        }
    }

    /**
     * The tab key goes to the server as the hot word type.
     */
    public void loadHotWords(final String tab) {
        request.getHotWords(tab, new NetworkRequestCallBack<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                if (view != null) {
                    view.showRecommendations(data == null ? new ArrayList<>() : data, tab);
                }
            }
        });
    }

    public void loadSuggestions(final String keyword) {
        tipCallBack = new NetworkRequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (tipCallBack != this || view == null) {
                    return;
                }
                List<SearchTipModel> list = SearchUtils.parseTipList(data);
                view.showTips(list == null ? new ArrayList<>() : list, keyword);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                onFailure(errMessage);
            }

            @Override
            public void onFailure(String exceptionInfo) {
                if (tipCallBack == this && view != null) {
                    view.showError(keyword);
                }
            }
        };
        request.getSearchTips(keyword, tipCallBack);
    }

    /**
     * Drops the reply of a suggestion request still on its way.
     */
    public void onDestroy() {
        tipCallBack = null;
    }
}
