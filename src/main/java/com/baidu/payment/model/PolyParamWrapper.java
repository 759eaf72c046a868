/*
 * Holds two JSONObjects, the order parameters and the extra parameters, which the create factory
 * fills in one step.
 */
package com.baidu.payment.model;

import org.json.JSONObject;

public class PolyParamWrapper {
    /**
     * Both references are stored exactly as given, and neither is checked, so either may be null.
     */
    public static PolyParamWrapper create(JSONObject orderParams, JSONObject extraParams) {
        PolyParamWrapper wrapper = new PolyParamWrapper();
        wrapper.setOrderParams(orderParams);
        wrapper.setExtraParams(extraParams);
        return wrapper;
    }

    public JSONObject extraParams;

    public JSONObject orderParams;

    public JSONObject getExtraParams() {
        return extraParams;
    }

    public JSONObject getOrderParams() {
        return orderParams;
    }

    /**
     * Both setters are final, so a subclass cannot change what create does through them.
     */
    public final void setExtraParams(JSONObject extraParams) {
        this.extraParams = extraParams;
    }

    public final void setOrderParams(JSONObject orderParams) {
        this.orderParams = orderParams;
    }
}
