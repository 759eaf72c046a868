package com.baidu.crm.utils.company;

/**
 * One unit of work run by CompanyTaskManger. The work reports its end once through
 * taskFinished or taskFailed; later reports of the same run are ignored.
 */
public abstract class CompanyTask {
    public CompanyTaskManger manger;
    public boolean done;

    /**
     * Starts the work; by default runs runTask.
     */
    public void execute() {
        runTask();
    }

    public void runTask() {
    }

    public void taskFinished() {
        if (!done) {
            done = true;
            if (manger != null) {
                manger.onTaskFinished(this);
            }
        }
    }

    public void taskFailed(Object data) {
        if (!done) {
            done = true;
            if (manger != null) {
                manger.onTaskFailed(this, data);
            }
        }
    }

    public void notifyComplete() {
        taskFinished();
    }

    public void notifyFailed(Object data) {
        taskFailed(data);
    }
}
