/*
 * Dispatches the "/swanAPI/naPower" scheme call by its "powerName" to one of three native
 * abilities: logging out, opening the shipping-address manager, or reading the signed-in account.
 * Results go back through replyResult, which schedules respond to send the JSON under the
 * request's "cb" id and then reports status 0 for the entity. Logout and address selection finish
 * in their own callbacks, so their reply and status come after g has already returned true. The
 * address path builds a styled AddressManageDTO and serves each location request by starting a new
 * BaiduMapLocation.
 */
package com.baidu.newbridge.application.swan.exaction;

import android.app.Activity;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.application.swan.SwanActivity;
import com.baidu.newbridge.trade.address.utils.BaiduMapLocation;
import com.baidu.newbridge.utils.user.LogoutUtils;
import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.searchbox.unitedscheme.CallbackHandler;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.searchbox.unitedscheme.UnitedSchemeEntity;
import com.baidu.searchbox.unitedscheme.utils.UnitedSchemeUtility;
import com.baidu.swan.apps.runtime.SwanApp;
import com.baidu.swan.apps.scheme.actions.SwanAppAction;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 环境能力调用
 *
 */
public class NaPowerAction extends SwanAppAction {
    public NaPowerAction(UnitedSchemeBaseDispatcher dispatcher) {
        super(dispatcher, "/swanAPI/naPower");
    }


    /**
     * 返回操作结果
     */
    public static void respond(CallbackHandler callbackHandler, String callbackId, JSONObject data) {
        // Every reply is wrapped by UnitedSchemeUtility.t with code 0 and "naPower"; only the data
        // object differs between abilities.
        callbackHandler.f0(callbackId, UnitedSchemeUtility.t(data, 0, "naPower").toString());

    }

    /**
     * The isSelect argument, which the logout callback fills with its Boolean, is ignored, so the
     * caller gets an empty object whatever that value is.
     */
    private void replyWithEmpty(String callbackId, UnitedSchemeEntity entity, CallbackHandler handler, boolean isSelect) {
        replyResult(callbackId, new JSONObject(), entity, handler);
    }


    /**
     * Returns false with status 202 only when there are no parameters; for any powerName, known or
     * not, it returns true. A missing or unknown name gets neither a reply nor a status.
     */
    @Override
    public boolean g(final Context context, UnitedSchemeEntity entity, final CallbackHandler callbackHandler, SwanApp swanApp) {
        JSONObject data = UnitedSchemeUtility.m(entity);
        if (data == null) {
            UnitedSchemeUtility.b(callbackHandler, entity, 202);
            return false;
        }
        String callbackId = null;
        JSONObject powerParam = null;
        String powerName = null;
        try {
            powerName = data.optString("powerName");
            powerParam = data.optJSONObject("powerParam");
            callbackId = data.optString("cb");
        } catch (Exception e) {

        }
        // callbackId is assigned twice, so it is not effectively final and the logout lambda needs
        // this final copy.
        final String resultCallbackId = callbackId;
        if ("logOut".equals(powerName)) {
            //登出
            Activity activity = BaseFragActivity.getTopActivity();
            // Logout runs only when the top activity is a SwanActivity; otherwise nothing is sent
            // back for this request.
            if (activity instanceof SwanActivity) {
                LogoutUtils.logoutAndUnbind((SwanActivity) activity, aBoolean -> NaPowerAction.this.replyWithEmpty(resultCallbackId, entity, callbackHandler, aBoolean));
            }
        } else if ("addressManager".equals(powerName)) {
            //获取地址
            boolean isSelect = false;
            // isSelect stays false when "powerParam" is missing or not an object.
            if (powerParam != null) {
                isSelect = powerParam.optBoolean("isSelect", false);
            }
            // No status is reported here up front; status 0 comes only together with a successful
            // address reply.
            openAddressManager(context, callbackHandler, callbackId, isSelect, entity);
        } else if ("getUserInfo".equals(powerName)) {
            SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
            JSONObject object = new JSONObject();
            // With no session the reply is an empty object rather than an error, so an empty
            // object means there is no account session.
            if (sapiAccount != null) {
                try {
                    object.put("bduss", sapiAccount.bduss);
                    object.put("uid", sapiAccount.uid);
                    object.put("displayname", sapiAccount.displayname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            replyResult(callbackId, object, entity, callbackHandler);
        }
        return true;
    }

    /**
     * The reply is handed to SwanAppExecutorUtils.e with a 0 millisecond value, then status 0 is
     * reported for the entity. Both steps happen on every call, including calls from callbacks
     * that run after g has returned.
     */
    public final void replyResult(final String callbackId, final JSONObject object, UnitedSchemeEntity entity, final CallbackHandler callbackHandler) {
        SwanAppExecutorUtils.e(() -> respond(callbackHandler, callbackId, object), "naPower", 0, TimeUnit.MILLISECONDS);
        UnitedSchemeUtility.b(callbackHandler, entity, 0);
    }

    /**
     * Each call builds a new BaiduMapLocation; a null location is dropped by passLocation and
     * leaves the listener uncalled.
     */
    public final void locate(final Context context, final GetLocationCallback locationListener) {
        BaiduMapLocation locationService = new BaiduMapLocation();
        locationService.setLocationListener((BDLocation bdLocation) -> passLocation(locationListener, bdLocation));
        locationService.startLocation(context);
    }

    /**
     * The sweep-light loading flag is set in both modes, while type "1" marks selection mode. In
     * browse mode the finish callback returns at once, so neither a reply nor a status follows.
     */
    public final void openAddressManager(final Context context, final CallbackHandler callbackHandler, final String callbackId, final boolean isSelect, final UnitedSchemeEntity entity) {
        final AddressManageDTO dto = new AddressManageDTO();
        if (isSelect) {
            dto.type = "1";
        }
        dto.sweepLightLoading = true;
        dto.tplse = "tplse";
        dto.tplt = "tplt";
        dto.addrListColorMap = new HashMap<>();
        dto.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_TEXT_COLOR, "#FFEF1F1F");
        dto.addrListColorMap.put(PassAddrColorLocation.ADDRESS_ITEM_IC_BG_COLOR, "#22EF1F1F");
        dto.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG, "#FFEF1F1F");
        dto.addrListColorMap.put(PassAddrColorLocation.ADD_ADDRESS_BTN_BG_DARKMODE, "#FFEF1F1F");
        // Reports the map as initialised without checking and routes each location request to
        // locate with the captured Context.
        dto.mapStatusAndLocateCallback = new MapStatusAndLocateCallback() {
            @Override
            public void requestLocation(GetLocationCallback locationListener) {
                NaPowerAction.this.locate(context, locationListener);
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
                // Any non-zero result code or null map ends here with nothing sent, leaving both
                // the "cb" reply and the entity status unsent.
                if (result != null && result.getResultCode() == 0 && result.map != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("name", result.map.get("name"));
                        object.put("mobile", result.map.get("mobile"));
                        object.put("region", result.map.get("addrRegion"));
                        object.put("info", result.map.get("addrInfo"));
                        // Missing map entries give null values, which org.json's put drops, so the
                        // reply goes out without those keys; it is skipped only if a put throws.
                        NaPowerAction.this.replyResult(callbackId, object, entity, callbackHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Latitude, then longitude, go to callback.a.
     */
    public static void passLocation(GetLocationCallback callback, BDLocation bdLocation) {
        if (bdLocation != null) {
            callback.a(bdLocation.getLatitude(), bdLocation.getLongitude());
        }
    }

}
