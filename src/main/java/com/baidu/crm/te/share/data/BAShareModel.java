package com.baidu.crm.te.share.data;

import com.baidu.crm.te.share.channel.BAShareBaseChannel;

public class BAShareModel {

    public BAShareBaseChannel channel;
    public BAShareItemViewData itemViewData;
    /**
     * Returns null when no item view data is attached, so callers must handle a missing payload.
     */
    public BAShareData getShareData() {
        if (itemViewData != null)
            return itemViewData.getShareData();
        return null;
    }
    public BAShareBaseChannel getChannel() {
        return channel;
    }

    public BAShareItemViewData getItemViewData() {
        return itemViewData;
    }
}
