/*
 * Connects the Passport address manager to Baidu map location. chooseAddress opens the address
 * list with fixed red colours and a map callback. When asked for a position, that callback runs
 * locate, which starts a BaiduMapLocation and sends latitude and longitude to the
 * GetLocationCallback. When the manager finishes, result code 0 passes the chosen "addrId" to
 * result.a, and any other code calls result.b. getInstance hands out one shared instance.
 */
package com.baidu.newbridge.application.swan.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.newbridge.trade.address.utils.BaiduMapLocation;
import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.swan.bdprivate.address.ChooseAddressDelegation;

import java.util.HashMap;

public class SwanAddressUtils {
    public static SwanAddressUtils instance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops a thread that waited on the lock from building a second one.
     */
    public static SwanAddressUtils getInstance(){
        if (instance == null) {
            synchronized (SwanAddressUtils.class) {
                if (instance == null) {
                    instance = new SwanAddressUtils();
                }
            }
        }
        return instance;
    }

    public final void locate(Context context, GetLocationCallback callback){
        // Each call builds its own BaiduMapLocation, so separate requests do not share a listener.
        BaiduMapLocation location = new BaiduMapLocation();
        location.setLocationListener(result ->{
            notifyLocation(callback,result);
        });
        location.startLocation(context);
    }

    public static void notifyLocation(GetLocationCallback callback,BDLocation bdLocation){
        // A null location is dropped, and the callback is never called for that request.
        if(bdLocation != null){
            callback.a(bdLocation.getLatitude(),bdLocation.getLongitude());
        }
    }

    public void chooseAddress(Context context,String addressId, ChooseAddressDelegation.ChooseAddressResult result){
        AddressManageDTO addressManageDTO = new AddressManageDTO();
        addressManageDTO.sweepLightLoading = true;
        // addressId is put into the DTO's type field, not into any id field.
        addressManageDTO.type = addressId;
        addressManageDTO.tplse = "tplse";
        addressManageDTO.tplt = "tplt";
        addressManageDTO.addrListColorMap = new HashMap<>();
        // The colours are ARGB hex. The icon background "#22EF1F1F" is the same red as the text
        // and buttons with alpha 0x22, and dark mode keeps the light button colour.
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_TEXT_COLOR, "#FFEF1F1F");
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_BG_COLOR, "#22EF1F1F");
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG, "#FFEF1F1F");
        addressManageDTO.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG_DARKMODE, "#FFEF1F1F");
        addressManageDTO.mapStatusAndLocateCallback = new MapStatusAndLocateCallback() {

            //业务侧完成定位，定位结果通过getLocationCallback返回
            @Override
            public void requestLocation(GetLocationCallback getLocationCallback) {
                locate(context,getLocationCallback);
            }

            //地图是否初始化成功，目前都返回true
            @Override
            public boolean isMapInitSuccess() {
                return true;
            }
        };
        PassportSDK.getInstance().loadAddressManage(context, addressManageDTO, new AddressManageCallback() {
            //ResultCode == 0 时代表选择到了一个地址，返回map中保存的地址id
            @Override
            public void onFinish(AddressManageResult addressManageResult) {
                // Only code 0 reads the map, so cancels and errors all reach result.b() with no
                // detail.
                if(addressManageResult.getResultCode() == 0){
                    String addrId = addressManageResult.map.get("addrId");
                    result.a(addrId);
                } else {
                    result.b();
                }
            }
        });
    }
}
