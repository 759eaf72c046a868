package com.baidu.crm.customui.pagedataloader;

import android.content.Context;

import java.util.List;

/**
 * Base of the pull-to-refresh page loaders. Only the page model contract is kept here; the loading
 * views live in the pull-to-refresh package.
 */
public abstract class PageDataLoader<T> {
    public Context context;

    public PageDataLoader(Context context) {
        this.context = context;
    }

    /**
     * One loaded page.
     */
    public interface PageData<T> {
        boolean isSuccess();

        int getPageNum();

        List<T> getDataList();

        boolean hasNextPageData();
    }
}
