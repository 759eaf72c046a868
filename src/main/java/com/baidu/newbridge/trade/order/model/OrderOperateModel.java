/*
 * Describes one order action for the view: its title, whether it is visible and enabled, the click
 * listener to run, and optional sub-items of the same type, which let actions nest into a tree.
 * The fields are public and can also be reached through getters and setters that read and write
 * the same fields.
 */
package com.baidu.newbridge.trade.order.model;

import android.view.View;

import java.util.List;

public class OrderOperateModel {
    public String title;
    public boolean visible;
    public View.OnClickListener listener;
    public boolean enabled;
    public List<OrderOperateModel> subItems;

    public List<OrderOperateModel> getSubItems() {
        return subItems;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubItems(List<OrderOperateModel> subItems) {
        this.subItems = subItems;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
