/*
 * Holds one suggestion entry: the suggested word, its fromRec value and a recall id read from the
 * JSON key recall_id. All three are plain strings passed through the getters and setters
 * unchanged.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;
import com.google.gson.annotations.SerializedName;

public class GoodsSuggestV2Model implements KeepAttr {

    private String fromRec;
    @SerializedName("recall_id")
    private String recallId;
    private String word;

    public String getFromRec() {
        return fromRec;
    }

    public String getRecallId() {
        return recallId;
    }

    public String getWord() {
        return word;
    }

    public void setFromRec(String fromRec) {
        this.fromRec = fromRec;
    }

    public void setRecallId(String recallId) {
        this.recallId = recallId;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
