// Stand-in for the maker's closed mini-program engine: the pages the user went through, newest
// last (how each was opened, its path and query, when), at most 50.
package com.baidu.swan.apps.page;

import android.content.Context;

import com.baidu.swan.apps.model.SwanAppPageParam;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppPageInfoHelper {
    public static final int MAX = 50;
    public static final SwanAppPageInfoHelper INSTANCE = new SwanAppPageInfoHelper();
    public final List<PageInfo> pages = new CopyOnWriteArrayList<>();

    public static SwanAppPageInfoHelper getInstance() {
        return INSTANCE;
    }

    public static class PageInfo {
        public final String openType;
        public final String page;
        public final String params;
        public final long time = System.currentTimeMillis();

        public PageInfo(String openType, String page, String params) {
            this.openType = openType;
            this.page = page;
            this.params = params;
        }
    }

    public void addPageInfo(String openType, SwanAppPageParam pageParam, Context context) {
        if (pageParam == null) {
            return;
        }
        pages.add(new PageInfo(openType, pageParam.page, pageParam.params));
        while (pages.size() > MAX) {
            pages.remove(0);
        }
    }
}
