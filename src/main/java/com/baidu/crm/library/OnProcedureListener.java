package com.baidu.crm.library;

/**
 * Progress of a ProcedureManger run. Every method is optional.
 */
public interface OnProcedureListener {
    default void onStart() {
    }

    default void onProgress(Object progress) {
    }

    /**
     * Receives the output of the last procedure.
     */
    default void onSuccess(Object result) {
    }

    default void onFail(Object message) {
    }
}
