package com.baidu.crm.marketdialog.utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which marketing dialogs were shown in this process.
 */
public class MarketCacheManger {

    public static final Set<Integer> shownIds = new HashSet<>();

    public static synchronized void markShown(int dialogId) {
        shownIds.add(dialogId);
    }
}
