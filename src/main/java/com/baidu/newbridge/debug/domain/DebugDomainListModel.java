package com.baidu.newbridge.debug.domain;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.ArrayList;

/**
 * The debug domain screen's saved state: the host in use (read by BridgeGatewayApi) and the
 * hosts entered by hand. Stored through DataManger.
 */
public class DebugDomainListModel implements KeepAttr {

    public String current;

    public ArrayList<String> list = new ArrayList<>();

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public ArrayList<String> getList() {
        return list;
    }

    /**
     * A host already in the list is not added twice.
     */
    public void addDomain(String domain) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(domain)) {
            list.add(domain);
        }
    }
}
