package com.baidu.crm.utils.company;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its tasks together and tells the listener when all of them have ended.
 */
public class CompanyTaskManger {
    public List<CompanyTask> tasks = new ArrayList<>();
    public CompanyListener listener;
    public int ended;
    public boolean failed;
    public boolean released;

    public void addTask(CompanyTask task) {
        task.manger = this;
        tasks.add(task);
    }

    public void setListener(CompanyListener listener) {
        this.listener = listener;
    }

    /**
     * Executes every task in the order added. Tasks may end during execute, and an empty manager
     * completes at once.
     */
    public void start() {
        ended = 0;
        failed = false;
        released = false;
        if (listener != null) {
            listener.onStart();
        }
        List<CompanyTask> list = new ArrayList<>(tasks);
        for (CompanyTask task : list) {
            task.done = false;
        }
        if (list.isEmpty()) {
            checkComplete();
            return;
        }
        for (CompanyTask task : list) {
            if (released) {
                return;
            }
            task.execute();
        }
    }

    /**
     * Detaches the tasks and the listener; tasks still running report to no one. A run that had
     * not ended yet is reported as cancelled.
     */
    public void release() {
        if (!released && ended < tasks.size() && listener != null) {
            listener.onCancel();
        }
        released = true;
        for (CompanyTask task : tasks) {
            task.manger = null;
        }
        tasks.clear();
        listener = null;
    }

    void onTaskFinished(CompanyTask task) {
        ended++;
        if (listener != null) {
            listener.onSuccess(task);
        }
        checkComplete();
    }

    void onTaskFailed(CompanyTask task, Object data) {
        ended++;
        failed = true;
        if (listener != null) {
            listener.onFailed(data);
        }
        checkComplete();
    }

    private void checkComplete() {
        if (released || ended < tasks.size()) {
            return;
        }
        CompanyListener current = listener;
        if (current != null) {
            if (!failed) {
                current.onAllSuccess();
            }
            current.onComplete();
        }
    }
}
