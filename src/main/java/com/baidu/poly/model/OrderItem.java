/*
 * Serializable value object for one order entry, with equality and hashing over all eight fields.
 * selected is stored as the raw string and read as a flag. cardType has a setter but no getter,
 * and enabled has no accessor at all.
 */
package com.baidu.poly.model;

import java.io.Serializable;
import java.util.Objects;

public class OrderItem implements Serializable {

    private String channel;

    private String orderNo;

    private String title;

    private String cardType;

    private String remark;

    private String selected;

    private String subtitle;

    private boolean enabled;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Only the exact string "1" counts as selected; null, "0" and "true" all give false.
     */
    public boolean isSelected() {
        return "1".equals(selected);
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals an OrderItem.
        if (o == null || OrderItem.class != o.getClass()) {
            return false;
        }
        OrderItem orderItem = (OrderItem) o;
        // Compares the raw selected strings, so items with "0" and null differ here even though
        // isSelected returns false for both.
        return enabled == orderItem.enabled &&
                Objects.equals(orderNo, orderItem.orderNo) &&
                Objects.equals(title, orderItem.title) &&
                Objects.equals(channel, orderItem.channel) &&
                Objects.equals(cardType, orderItem.cardType) &&
                Objects.equals(remark, orderItem.remark) &&
                Objects.equals(selected, orderItem.selected) &&
                Objects.equals(subtitle, orderItem.subtitle);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal items always get equal
        // hashes.
        return Objects.hash(orderNo, title, channel, cardType, remark, selected, subtitle, enabled);
    }
}
