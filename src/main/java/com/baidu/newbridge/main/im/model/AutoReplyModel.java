/*
 * Auto-reply message content: welcome words, a list of questions and a push batch id.
 * ChatMsgBody.getAutoReplyModel fills it by re-parsing the message body JSON.
 */
package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class AutoReplyModel implements KeepAttr {

    private String welcomeWords;

    /**
     * Each question's own pushBatchId is transient, so parsing this JSON leaves it unset; only the
     * question's setPushBatchId fills it.
     */
    private List<AutoReplyQuestionModel> questionList;

    private String pushBatchId;

    public String getPushBatchId() {
        return pushBatchId;
    }

    public List<AutoReplyQuestionModel> getQuestionList() {
        return questionList;
    }

    public String getWelcomeWords() {
        return welcomeWords;
    }

    public void setPushBatchId(String pushBatchId) {
        this.pushBatchId = pushBatchId;
    }

    public void setQuestionList(List<AutoReplyQuestionModel> questionList) {
        this.questionList = questionList;
    }

    public void setWelcomeWords(String welcomeWords) {
        this.welcomeWords = welcomeWords;
    }
}
