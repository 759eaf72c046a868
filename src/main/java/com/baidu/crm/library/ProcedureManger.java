/*
 * Moves through the procedures by a shared index: start resets current and finished, reports
 * onStart and calls runNext with null, which executes the next step or, past the last one, reports
 * success. Each step's complete or fail comes back through onComplete or onFail, which act only
 * when isCurrent holds. Add procedures before start, since a procedure gets the manager it calls
 * back into only through addProcedure.
 */
package com.baidu.crm.library;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs procedures one after another, each getting the previous one's output. Only the step
 * currently running can move the chain on, and nothing moves it after it has succeeded or failed.
 */
public class ProcedureManger {
    public List<Procedure> procedures = new ArrayList<>();
    public Object data;
    public OnProcedureListener listener;
    public int current = -1;
    public boolean finished;

    public void addProcedure(Procedure procedure) {
        procedure.manger = this;
        procedures.add(procedure);
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setListener(OnProcedureListener listener) {
        this.listener = listener;
    }

    public void start() {
        current = -1;
        finished = false;
        if (listener != null) {
            listener.onStart();
        }
        runNext(null);
    }

    public final void runNext(Object input) {
        current++;
        // With no procedures, the first runNext reports onSuccess(null) at once.
        if (current >= procedures.size()) {
            finished = true;
            if (listener != null) {
                listener.onSuccess(input);
            }
            return;
        }
        // A step that completes inside execute re-enters runNext on the same call stack.
        procedures.get(current).execute(input);
    }

    public final void onComplete(Procedure procedure, Object output) {
        if (isCurrent(procedure)) {
            runNext(output);
        }
    }

    public final void onFail(Procedure procedure, Object message) {
        if (isCurrent(procedure)) {
            finished = true;
            if (listener != null) {
                listener.onFail(message);
            }
        }
    }

    private boolean isCurrent(Procedure procedure) {
        return !finished && current >= 0 && current < procedures.size() && procedures.get(current) == procedure;
    }
}
