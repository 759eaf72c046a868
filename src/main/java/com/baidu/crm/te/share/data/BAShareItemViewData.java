package com.baidu.crm.te.share.data;

/**
 * One entry in a share dialog. The dialog matches it to a model by reference, not by value.
 */
public class BAShareItemViewData {
    public String url;

    public int id;
    public String name;
    public BAShareData shareData;
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BAShareData getShareData() {
        return shareData;
    }

    public String getUrl() {
        return url;
    }
}
