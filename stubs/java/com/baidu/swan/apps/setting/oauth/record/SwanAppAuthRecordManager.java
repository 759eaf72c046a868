// Stand-in for the maker's closed mini-program engine: the log of what the user authorized, newest
// first, read page by page (the engine asks its server; the stand-in keeps the log in memory).
package com.baidu.swan.apps.setting.oauth.record;

import com.baidu.swan.apps.util.typedbox.TypedCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class SwanAppAuthRecordManager {
    public static final int PAGE_SIZE = 20;
    private static final List<AuthRecordModel> LOG = new ArrayList<>();
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * One page of the log.
     */
    public static class Page {
        public final List<AuthRecordModel> records;
        public final boolean hasMore;
        /**
         * Where the next page starts; 0 when there is none.
         */
        public final int nextOffset;

        public Page(List<AuthRecordModel> records, boolean hasMore, int nextOffset) {
            this.records = records;
            this.hasMore = hasMore;
            this.nextOffset = nextOffset;
        }
    }

    public static synchronized void addRecord(AuthRecordModel record) {
        LOG.add(0, record);
    }

    /**
     * Answers callback on a worker thread with the page starting at offset.
     */
    public static void requestAuthRecords(int offset, TypedCallback<Page> callback) {
        EXECUTOR.execute(() -> callback.onCallback(page(offset)));
    }

    private static synchronized Page page(int offset) {
        int from = Math.min(Math.max(offset, 0), LOG.size());
        int to = Math.min(from + PAGE_SIZE, LOG.size());
        boolean hasMore = to < LOG.size();
        return new Page(new ArrayList<>(LOG.subList(from, to)), hasMore, hasMore ? to : 0);
    }
}
