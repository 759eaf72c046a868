/*
 * Runs the paged searches of the search result screen. search and searchCertified store the mode
 * (goods or sellers), source, words and filter, then send a request. The loadMore methods ask for
 * the next page with those same stored values. send numbers each request, and its callback acts
 * only on the latest one. onResult turns a reply into view calls, and decorate first builds the
 * texts the rows need. page, loading and requestId are shared by all requests, and page moves
 * forward only when a reply is accepted.
 */
package com.baidu.newbridge.search.presenter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.search.model.SearchResultModel;
import com.baidu.newbridge.search.model.SelectFilterModel;
import com.baidu.newbridge.search.request.SearchRequest;
import com.baidu.newbridge.search.utils.SearchUtils;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * Pages through the results of one search, goods (search) or sellers (searchCertified). A new
 * search replaces the one before it, whose late reply is dropped.
 */
public class SearchResultPresenter {
    public SearchResultView view;
    public SearchRequest request;
    public boolean seller;
    public String from;
    public String word;
    public SelectFilterModel filter;
    /**
     * The last page whose reply was accepted. A failed further page leaves it unchanged, so the
     * next loadMore asks for the same page number again.
     */
    public int page = 1;
    /**
     * Counts requests; a reply is shown only while it belongs to the latest one.
     */
    public int requestId;
    /**
     * Set by every send and cleared only by the reply of the latest request. While it is set, the
     * loadMore methods do nothing, so scrolling cannot send duplicate page requests.
     */
    public boolean loading;

    public SearchResultPresenter(SearchResultView view) {
        this.view = view;
        this.request = new SearchRequest(view.getContext2());
    }

    public void search(String from, String word, SelectFilterModel filter, boolean loadMore) {
        start(false, from, word, filter, loadMore);
    }

    public void searchCertified(String from, String word, SelectFilterModel filter, boolean loadMore) {
        start(true, from, word, filter, loadMore);
    }

    /**
     * Does nothing while a seller search is active, so a goods list cannot page through a seller
     * search.
     */
    public void loadMoreGoods() {
        if (!seller && !loading) {
            send(true);
        }
    }

    public void loadMoreSellers() {
        if (seller && !loading) {
            send(true);
        }
    }

    /**
     * Overwrites the stored query before sending, so later loadMore pages reuse this source, word
     * and filter.
     */
    public final void start(boolean seller, String from, String word, SelectFilterModel filter, boolean loadMore) {
        this.seller = seller;
        this.from = from;
        this.word = word;
        this.filter = filter;
        send(loadMore);
    }

    public final void send(final boolean loadMore) {
        // For example, a search sends request 3, then a new search sends request 4. When the reply
        // to 3 arrives, 3 != 4 and it is dropped.
        final int id = ++requestId;
        // With page 2, a further page asks for 3 and a fresh search asks for 1. page itself
        // changes only once the reply is accepted.
        final int requestPage = loadMore ? page + 1 : 1;
        loading = true;
        // true means a first-page load, as SearchResultView describes.
        view.setLoadingMore(!loadMore);
        NetworkRequestCallBack<SearchResultModel> callBack = new NetworkRequestCallBack<SearchResultModel>() {
            @Override
            public void onSuccess(SearchResultModel result) {
                if (id == requestId) {
                    loading = false;
                    page = requestPage;
                    onResult(result, loadMore);
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                // Sends server errors through onFailure so they get the same latest-request check.
                onFailure(errMessage);
            }

            @Override
            public void onFailure(String error) {
                if (id == requestId) {
                    loading = false;
                    // Only a failed fresh search clears the list; a failed further page keeps the
                    // rows already shown.
                    if (!loadMore) {
                        view.clearData();
                    }
                    view.showError(TextUtils.isEmpty(error) ? "服务异常" : error);
                }
            }
        };
        String p = String.valueOf(requestPage);
        if (seller) {
            request.searchSellers(from, word, p, filter, callBack);
        } else {
            request.searchGoods(from, word, p, filter, callBack);
        }
    }

    public final void onResult(SearchResultModel result, boolean loadMore) {
        // A missing reply is handled like a failure.
        if (result == null) {
            if (!loadMore) {
                view.clearData();
            }
            view.showError("服务异常");
            return;
        }
        // The corrected word is shown only when the server flags a change (queryChange 1) and
        // sends a non-empty correction.
        if (result.getQueryChange() == 1 && !TextUtils.isEmpty(result.getQueryCorrect())) {
            view.showCorrectedQuery(result.getQueryCorrect());
        }
        // Emptiness is judged only on the list of the current mode: sellers for a seller search,
        // products for a goods search.
        boolean empty = seller ? ListUtil.isEmpty(result.getEntList()) : ListUtil.isEmpty(result.getAllProductList());
        if (!empty) {
            decorate(result);
            view.showResult(result, loadMore);
        } else if (loadMore) {
            view.appendResults(result);
        } else {
            view.clearData();
            view.showEmpty("没有找到相关结果");
        }
    }

    /**
     * Builds the texts the rows show, which the reply does not carry: goods and seller names with
     * the searched words marked, and each seller's facts ("主营：机械设备  经营：5年").
     */
    public static void decorate(SearchResultModel result) {
        List<String> words = result.getQuerySeg();
        for (SearchResultModel.SearchProductList product : result.getAllProductList()) {
            // Only products with osShowType 0 get a highlighted name; other rows keep what they
            // had.
            if (product.getOsShowType() == 0) {
                product.setOsFullNameSp(SearchUtils.highlightAll(product.getFullName(), words));
            }
        }
        if (result.getEntList() == null) {
            return;
        }
        for (SearchResultModel.SearchEntList ent : result.getEntList()) {
            ent.setOsNameSp(new SpannableStringBuilder(SearchUtils.highlightAll(ent.getTitle(), words)));
            SpannableStringBuilder content = new SpannableStringBuilder();
            if (ent.getMeta() != null) {
                for (SearchResultModel.SearchDescribe describe : ent.getMeta()) {
                    // The two-space gap goes only between facts, so the first fact has no leading
                    // space.
                    content.append(content.length() > 0 ? "  " : "").append(describe.getName())
                            .append("：").append(describe.getValue());
                }
            }
            // Set even when there is no meta, as an empty text, so every seller row has content.
            ent.setOsContent(content);
        }
    }
}
