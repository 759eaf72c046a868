/*
 * Plain holder for an answer text, its question id and a numeric push batch id; toString prints
 * all three fields.
 */
package com.baidu.newbridge.main.im.model;

public class ChatAutoInfo {
    public String answerContent;
    public String questionId;
    public long pushBatchId;

    @Override
    public String toString() {
        return "ChatAutoInfo{" +
                "answerContent='" + answerContent + '\'' +
                ", questionId='" + questionId + '\'' +
                ", pushBatchId=" + pushBatchId +
                '}';
    }
}
