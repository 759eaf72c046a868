// Stand-in for the maker's closed mini-program engine: the screen part that hosts a running
// mini-program (the embed view in its host activity) and the state the APIs check before acting.
package com.baidu.swan.apps.framework;

import com.baidu.swan.apps.embed.page.ISwanPageManager;
import com.baidu.swan.apps.lifecycle.SwanAppController;

public interface ISwanFrameContainer {
    boolean isFinishing();

    boolean isDestroyed();

    /**
     * True when the host screen is not in front (stopped).
     */
    boolean isBackground();

    SwanActivityFrame getFrame();

    /**
     * Closes the host screen.
     */
    void finish();

    /**
     * The manager of the pages shown in this container.
     */
    /** Lets callback hear this container's activity life (DefaultActivityCallback.dispatchDestroyed). */
    default void registerCallback(DefaultActivityCallback callback) {
        DefaultActivityCallback.of(this).add(callback);
    }

    default void unregisterCallback(DefaultActivityCallback callback) {
        DefaultActivityCallback.of(this).remove(callback);
    }

    default ISwanPageManager getPageManager() {
        return SwanAppController.getInstance().getPageManager();
    }

    // The engine's short names.

    default boolean k0() {
        return isFinishing();
    }

    default boolean A() {
        return isDestroyed();
    }

    default boolean w0() {
        return isBackground();
    }

    /**
     * Whether the frame is in front and running.
     */
    default boolean z0() {
        SwanActivityFrame frame = getFrame();
        return frame != null && frame.getLifecycleState().hasResumed();
    }

    /**
     * Whether the host screen still lives and is in front.
     */
    default boolean isActive() {
        return !isFinishing() && !isDestroyed() && !isBackground();
    }
}
