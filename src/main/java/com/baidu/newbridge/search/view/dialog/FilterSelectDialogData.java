package com.baidu.newbridge.search.view.dialog;

import java.util.List;

/**
 * One section of the filter dialog. viewType picks the section view (service, price, location or
 * normal); type is "check" for several choices or "radio" for one; key names the filter sent to
 * the server.
 */
public class FilterSelectDialogData {

    private String key;
    private String title;
    private String type;
    private String viewType;
    private List<String> data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
