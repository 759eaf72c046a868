/*
 * Handles a mini-program request to open the account service's shipping-address manager and, in
 * selection mode, returns the picked address to the caller. The handler reads the request JSON,
 * builds a styled AddressManageDTO, launches the manager and reports status 0 at once, before any
 * address exists. The chosen address arrives later through the AddressManageCallback, which builds
 * a JSON object with name, mobile, region and info and passes it to the callback handler under the
 * request's "cb" id. The manager's location requests are served by a new BaiduMapLocation each
 * time.
 */
package com.baidu.newbridge.application.swan.exaction;

import android.content.Context;

import com.baidu.commonkit.httprequester.internal.GsonHelper;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.location.BDLocation;
import com.baidu.newbridge.trade.address.utils.BaiduMapLocation;
import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 *
 * 收货地址管理action
 *
 */
public class AddressManagerAction extends SwanAppAction {


    protected AddressManagerAction() {
        super(null, null);
    }

    /**
     * Returns false and reports status 202 when the entity carries no parameters. Otherwise "cb"
     * is kept as the id for the later address reply and "isSelect" defaults to false. Status 0
     * here only means the manager was opened, not that an address was chosen.
     */
    @Override
    public boolean g(Context context, UnitedSchemeEntity entity, final CallbackHandler callbackHandler, SwanApp swanApp) {
        JSONObject data = UnitedSchemeUtility.m(entity);
        if (data == null) {
            UnitedSchemeUtility.b(callbackHandler, entity, 202);
            return false;
        }
        String callbackId = data.optString("cb");
        boolean isSelect = data.optBoolean("isSelect", false);
        openAddressManager(context, callbackHandler, callbackId, isSelect);
        LogUtil.debug("-----JSONObject=" + GsonHelper.toJson(data));
        UnitedSchemeUtility.b(callbackHandler, entity, 0);
        return true;
    }

    /**
     * Each call starts its own BaiduMapLocation, so repeated requests from the manager each run a
     * separate location pass whose result goes through passLocation.
     */
    public final void locate(final Context context, final GetLocationCallback locationListener) {
        BaiduMapLocation locationService = new BaiduMapLocation();
        locationService.setLocationListener((BDLocation bdLocation) -> passLocation(locationListener, bdLocation));
        locationService.startLocation(context);
    }

    /**
     * Only selection mode sets type "1" and the sweep-light loading flag. In browse mode the DTO
     * keeps its defaults and the finish callback returns at once, so the "cb" id never gets a
     * reply.
     */
    public final void openAddressManager(final Context context, final CallbackHandler callbackHandler, final String callbackId, final boolean isSelect) {
        final AddressManageDTO dto = new AddressManageDTO();
        if (isSelect) {
            dto.type = "1";
            dto.sweepLightLoading = true;
        }
        dto.tplse = "tplse";
        dto.tplt = "tplt";
        dto.addrListColorMap = new HashMap<>();
        dto.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_TEXT_COLOR, "#FFEF1F1F");
        dto.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_BG_COLOR, "#22EF1F1F");
        dto.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG, "#FFEF1F1F");
        dto.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG_DARKMODE, "#FFEF1F1F");
        // isMapInitSuccess reports true without checking, and requestLocation routes each request
        // to locate with the Context captured here.
        dto.mapStatusAndLocateCallback = new MapStatusAndLocateCallback() {
            @Override
            public void requestLocation(GetLocationCallback locationListener) {
                AddressManagerAction.this.locate(context, locationListener);
            }

            @Override
            public boolean isMapInitSuccess() {
                return true;
            }
        };
        PassportSDK.getInstance().loadAddressManage(context, dto, new AddressManageCallback() {
            @Override
            public void onFinish(final AddressManageResult result) {
                if (!isSelect) {
                    return;
                }
                // A reply is built only for result code 0 with a non-null map; any other outcome
                // leaves the "cb" id with no reply.
                if (result != null && result.getResultCode() == 0 && result.map != null) {
                    SwanAppExecutorUtils.e(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject object = new JSONObject();
                            try {
                                // A key missing from the map yields null, and org.json's put
                                // removes the key for a null value, so that field is simply absent
                                // from the reply.
                                object.put("name", result.map.get("name"));
                                object.put("mobile", result.map.get("mobile"));
                                object.put("region", result.map.get("addrRegion"));
                                object.put("info", result.map.get("addrInfo"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callbackHandler.f0(callbackId, UnitedSchemeUtility.t(object, 0, "app").toString());
                        }
                    }, "addressManager", 500, TimeUnit.MILLISECONDS);
                }
            }
        });
    }

    /**
     * A null location is dropped, so the listener is never called for that request; otherwise
     * latitude and longitude, in that order, go to callback.a.
     */
    public static void passLocation(GetLocationCallback callback, BDLocation bdLocation) {
        if (bdLocation != null) {
            callback.a(bdLocation.getLatitude(), bdLocation.getLongitude());
        }
    }

}
