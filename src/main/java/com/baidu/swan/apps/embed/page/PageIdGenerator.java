/*
 * Hands out page ids starting at 1, one higher per call; the atomic counter keeps concurrent
 * callers from sharing an id.
 */
package com.baidu.swan.apps.embed.page;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 为新创建的Page生成递增Id, 保证不重复
 * 目前是通过pageId来区分权限申请, 所以需要保证id的唯一性
 */
public class PageIdGenerator {
    public static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int nextId() {
        return idCounter.getAndIncrement();
    }
}
