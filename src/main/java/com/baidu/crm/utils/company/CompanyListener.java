package com.baidu.crm.utils.company;

/**
 * Progress of a CompanyTaskManger run; override the callbacks that matter.
 */
public abstract class CompanyListener {

    public void onStart() {
    }

    /**
     * One task finished; data is that task.
     */
    public void onSuccess(Object data) {
    }

    /**
     * One task failed with data.
     */
    public void onFailed(Object data) {
    }

    /**
     * Every task has finished or failed.
     */
    public void onComplete() {
    }

    /**
     * Every task finished and none failed; called before onComplete.
     */
    public void onAllSuccess() {
    }

    /**
     * The manager was released before every task ended.
     */
    public void onCancel() {
    }
}
