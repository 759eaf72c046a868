/*
 * Holds a return address split into a list of region parts and a detail line, and joins them for
 * display.
 */
package com.baidu.newbridge.trade.refund.model;

import com.baidu.crm.utils.ListUtil;
import com.baidu.newbridge.utils.KeepAttr;

import java.util.List;

public class RefundExpressAddressModel implements KeepAttr {

    private List<String> city;
    private String info;

    /**
     * Region parts are joined with no separator and the detail is added at the end: ["A","B"] with
     * "C" gives "ABC". A null or empty list returns the detail alone.
     */
    public String getAddress() {
        if (!ListUtil.isEmpty(city)) {
            return ListUtil.join(city, "") + info;
        }
        return info;
    }

    public List<String> getCity() {
        return city;
    }

    public String getInfo() {
        return info;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
