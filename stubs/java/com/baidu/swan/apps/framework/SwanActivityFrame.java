// Stand-in for the maker's closed mini-program engine: the frame a mini-program runs in inside its
// container, with the lifecycle step the host forwarded last.
package com.baidu.swan.apps.framework;

public class SwanActivityFrame {
    public enum LifecycleState {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED;

        /**
         * True while the frame is in front and running (resumed, not yet paused).
         */
        public boolean hasResumed() {
            return this == RESUMED;
        }
    }

    public LifecycleState state = LifecycleState.CREATED;

    public LifecycleState getLifecycleState() {
        return state;
    }
}
