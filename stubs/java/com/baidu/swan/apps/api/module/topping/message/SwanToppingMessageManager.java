// Stand-in for the maker's closed mini-program engine: tells the running mini-program that its pinned
// state changed.
package com.baidu.swan.apps.api.module.topping.message;

import java.util.concurrent.CopyOnWriteArrayList;

public class SwanToppingMessageManager {

    public interface Listener {
        void onToppingChanged(boolean isTop);
    }

    public static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void notifyToppingChanged(boolean isTop) {
        for (Listener listener : LISTENERS) {
            listener.onToppingChanged(isTop);
        }
    }
}
