/*
 * One auto-reply question whose id and content are serialized, while pushBatchId is transient.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

public class AutoReplyQuestionModel implements KeepAttr {

    private String questionId;

    private String questionContent;

    /**
     * Transient, so serialization skips it; it holds only what setPushBatchId stores and is null
     * until then.
     */
    private transient String pushBatchId;

    public String getPushBatchId() {
        return pushBatchId;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setPushBatchId(String pushBatchId) {
        this.pushBatchId = pushBatchId;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
