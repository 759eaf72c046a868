// Stand-in for the maker's closed sign-in SDK (sapi2): how to open the address manager.
package com.baidu.sapi2.ecommerce.dto;

import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;

import java.util.Map;

public class AddressManageDTO {
    /**
     * "1" opens it to pick an address; other values are the address to show.
     */
    public String type;
    public String tplse;
    public String tplt;
    public boolean sweepLightLoading;
    public Map<PassAddrColorLocation, String> addrListColorMap;
    public MapStatusAndLocateCallback mapStatusAndLocateCallback;
}
