package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

/**
 * One page of sessions from the list or poll request. The two offsets are sent back on the next
 * poll, so the server returns only what was added or deleted since.
 */
public class SessionModel implements KeepAttr {

    private List<SessionListModel> data;

    private long addOffset;

    private long delOffset;

    public List<SessionListModel> getData() {
        return data;
    }

    public long getAddOffset() {
        return addOffset;
    }

    public long getDelOffset() {
        return delOffset;
    }

    public void setData(List<SessionListModel> data) {
        this.data = data;
    }

    public void setAddOffset(long addOffset) {
        this.addOffset = addOffset;
    }

    public void setDelOffset(long delOffset) {
        this.delOffset = delOffset;
    }
}
