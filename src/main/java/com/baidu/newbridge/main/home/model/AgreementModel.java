/*
 * Holds one agreement entry, an accordId and a version, both kept as strings; HomeRequest receives
 * a list of these from the agreement version path.
 */
package com.baidu.newbridge.main.home.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 协议最新版本数据
 *
 */
public class AgreementModel implements KeepAttr {

    private String accordId;
    private String version;

    public String getAccordId() {
        return accordId;
    }

    public String getVersion() {
        return version;
    }

    public void setAccordId(String accordId) {
        this.accordId = accordId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
