/*
 * Base class for the work a LoaderTask runs. LoaderTask's worker thread calls onStart, and the
 * notify methods pass results, progress and idle state to nextStep. Until setNextStep links a
 * receiver, the notify methods do nothing.
 */
package com.baidu.newbridge.main.im.loop;

public abstract class LoaderCallback {

    public LoadNextStepCallback nextStep;

    public abstract void onStart();

    /**
     * LoaderTask calls this on the main thread when notifyResult is called with success false.
     */
    public void onSuccess(Object obj) {

    }

    public void onCancel() {

    }

    public void onProgressChanged(long current, long total, float progress) {

    }

    /**
     * LoaderTask calls this on the main thread when notifyResult is called with success true.
     */
    public abstract void onComplete(Object obj);

    public void notifyResult(boolean success, Object obj) {
        if (nextStep != null) {
            nextStep.onResult(success, obj);
        }
    }

    public void notifyProgress(long current, long total, float progress) {
        if (nextStep != null) {
            nextStep.onProgress(current, total, progress);
        }
    }

    public void setNextStep(LoadNextStepCallback nextStep) {
        this.nextStep = nextStep;
    }

    public void notifyLoading(boolean idle) {
        if (nextStep != null) {
            nextStep.onLoadingChanged(idle);
        }
    }
}
