// Stand-in for the maker's closed mini-program engine: a callback that takes one value.
package com.baidu.swan.apps.util.typedbox;

public interface TypedCallback<T> {
    void onCallback(T value);

    /**
     * The engine's short name for onCallback.
     */
    default void b(T value) {
        onCallback(value);
    }
}
