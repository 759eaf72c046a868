// Stand-in for the maker's closed mini-program engine: the favourite state of mini-programs, by
// app key, and who listens for its changes.
package com.baidu.swan.apps.favordata;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanFavorDataManager {
    public static final SwanFavorDataManager instance = new SwanFavorDataManager();

    public interface FavorStateListener {
        void onFavorStateChanged(String appKey, boolean favor);
    }

    public final Map<String, Boolean> favorStates = new ConcurrentHashMap<>();
    public final List<FavorStateListener> listeners = new CopyOnWriteArrayList<>();

    public static SwanFavorDataManager getInstance() {
        return instance;
    }

    public boolean isFavor(String appKey) {
        return appKey != null && favorStates.getOrDefault(appKey, false);
    }

    /**
     * Keeps the new state and tells the listeners; a null key changes nothing.
     */
    public void notifyFavorStateChanged(String appKey, boolean favor) {
        if (appKey == null) {
            return;
        }
        favorStates.put(appKey, favor);
        for (FavorStateListener listener : listeners) {
            listener.onFavorStateChanged(appKey, favor);
        }
    }
}
