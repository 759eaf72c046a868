// Stand-in for the polling library the app links (com.example.pollingmanager, not a public artifact):
// one polling task; doRequest starts a round and the request reports back through postSuccess/postFailed.
package com.example.pollingmanager.thread;

public abstract class PollingRunnable {

    public PollingManager manager;
    public long period;
    public boolean paused;
    /**
     * True while a round waits for postSuccess or postFailed, so rounds never overlap.
     */
    public boolean running;

    public final Runnable round = new Runnable() {
        @Override
        public void run() {
            if (manager == null || paused || running) {
                return;
            }
            running = true;
            doRequest(PollingRunnable.this);
        }
    };

    /**
     * Starts a round. Subclasses override this or one of the hooks it hands on to (runPoll, then
     * execute).
     */
    public void doRequest(PollingRunnable runnable) {
        runPoll(runnable);
    }

    public void runPoll(PollingRunnable runnable) {
        execute(runnable);
    }

    public void execute(PollingRunnable runnable) {
    }

    public void onSuccess(Object data) {
    }

    public void onFailed(Object error) {
    }

    /**
     * Called after the task was paused.
     */
    public void pause() {
    }

    /**
     * Called after the task was removed; by default it hands on to onCancel.
     */
    public void stop() {
        onCancel();
    }

    public void onCancel() {
    }

    public void postSuccess(Object data) {
        deliver(true, data);
    }

    public void postFailed(Object error) {
        deliver(false, error);
    }

    public void notifySuccess(Object data) {
        postSuccess(data);
    }

    public void notifyFailed(Object error) {
        postFailed(error);
    }

    /**
     * Results reach the callbacks on the main thread; a removed or paused task drops them, and only
     * a live task schedules its next round.
     */
    private void deliver(final boolean success, final Object data) {
        final PollingManager owner = manager;
        if (owner == null) {
            return;
        }
        owner.handler.post(new Runnable() {
            @Override
            public void run() {
                running = false;
                if (manager == null || paused) {
                    return;
                }
                if (success) {
                    onSuccess(data);
                } else {
                    onFailed(data);
                }
                if (manager != null && !paused) {
                    owner.handler.removeCallbacks(round);
                    owner.handler.postDelayed(round, period);
                }
            }
        });
    }
}
