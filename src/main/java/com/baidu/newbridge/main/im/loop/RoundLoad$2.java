package com.baidu.newbridge.main.im.loop;

/**
 * Forwards every event to the callback of the RoundLoad, checking it for null on each call.
 * Progress events are not forwarded.
 */
class RoundLoad$2 extends LoaderCallback {
    public RoundLoad roundLoad;

    @Override
    public void onStart() {
        if (RoundLoad.getCallback(this.roundLoad) != null) {
            RoundLoad.getCallback(this.roundLoad).onStart();
        }
    }

    @Override
    public void onCancel() {
        if (RoundLoad.getCallback(this.roundLoad) != null) {
            RoundLoad.getCallback(this.roundLoad).onCancel();
        }
    }

    @Override
    public void onComplete(Object obj) {
        if (RoundLoad.getCallback(this.roundLoad) != null) {
            RoundLoad.getCallback(this.roundLoad).onComplete(obj);
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (RoundLoad.getCallback(this.roundLoad) != null) {
            RoundLoad.getCallback(this.roundLoad).onSuccess(obj);
        }
    }
}
