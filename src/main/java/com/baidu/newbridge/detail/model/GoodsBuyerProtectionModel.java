/*
 * Holds five int values and two lists of GoodsTagModel, which Gson fills from a JSON object and
 * plain getters hand back. An int is 0 when its key is missing, which cannot be told apart from an
 * explicit 0. A list stays null in that case rather than empty.
 */
package com.baidu.newbridge.detail.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class GoodsBuyerProtectionModel implements KeepAttr {

    /**
     * brokenCompensation : 0
     * effective : 0
     * guaranteeAmount : 0
     * lessCompensation : 0
     * sendOutHour : 0
     * tags : [{"status":4,"tip":"极速退款 退货无忧","type":"adv"}]
     */

    private int brokenCompensation;
    private int effective;
    private int guaranteeAmount;
    private int lessCompensation;
    /**
     * A whole int. Gson rejects a fractional JSON number here with a parse error instead of
     * rounding it.
     */
    private int sendOutHour;
    /**
     * The getter returns this same list, not a copy, so changes made by a caller alter this model.
     */
    private List<GoodsTagModel> tags;
    /**
     * Kept apart from tags, and nothing here merges the two, so a caller reads each one on its own
     * and must null-check both.
     */
    private List<GoodsTagModel> basicTags;

    public List<GoodsTagModel> getBasicTags() {
        return basicTags;
    }

    public int getBrokenCompensation() {
        return brokenCompensation;
    }

    public int getEffective() {
        return effective;
    }

    public int getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public int getLessCompensation() {
        return lessCompensation;
    }

    public int getSendOutHour() {
        return sendOutHour;
    }

    public List<GoodsTagModel> getTags() {
        return tags;
    }

    public void setBasicTags(List<GoodsTagModel> basicTags) {
        this.basicTags = basicTags;
    }

    public void setBrokenCompensation(int brokenCompensation) {
        this.brokenCompensation = brokenCompensation;
    }

    public void setEffective(int effective) {
        this.effective = effective;
    }

    public void setGuaranteeAmount(int guaranteeAmount) {
        this.guaranteeAmount = guaranteeAmount;
    }

    public void setLessCompensation(int lessCompensation) {
        this.lessCompensation = lessCompensation;
    }

    public void setSendOutHour(int sendOutHour) {
        this.sendOutHour = sendOutHour;
    }

    public void setTags(List<GoodsTagModel> tags) {
        this.tags = tags;
    }

}
