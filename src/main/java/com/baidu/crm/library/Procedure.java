package com.baidu.crm.library;

/**
 * One step of a ProcedureManger chain. execute receives the previous step's output (null for the
 * first step) and must end with complete or fail, possibly later from a callback.
 */
public abstract class Procedure {
    public ProcedureManger manger;

    public abstract void execute(Object input);

    /**
     * Hands output to the next step, or to the listener's onSuccess after the last one.
     */
    public final void complete(Object output) {
        manger.onComplete(this, output);
    }

    /**
     * Stops the chain and reports message to the listener's onFail.
     */
    public final void fail(Object message) {
        manger.onFail(this, message);
    }

    /**
     * The object shared by all steps, set on the manager.
     */
    public final Object getData() {
        return manger.data;
    }
}
