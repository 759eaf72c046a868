/*
 * Shows the shipping-address row of the confirm page and lets the user pick another address. A tap
 * opens the PassportSDK address manager, configured with list colors and a location hook that
 * feeds a BaiduMapLocation fix back to it. When the manager finishes with result code 0 and a
 * result map, the row's text is replaced. The RefreshListener, if set, then receives an
 * AddressModel that carries only the chosen addrId.
 */
package com.baidu.newbridge.trade.confirm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.baseview.BaseView;
import com.baidu.location.BDLocation;
import com.baidu.newbridge.trade.address.utils.BaiduMapLocation;
import com.baidu.newbridge.trade.confirm.model.AddressModel;
import com.baidu.newbridge.utils.tracking.TrackUtil;
import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.enums.PassAddrColorLocation;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.swan.map.R;

import java.util.HashMap;

public class AddressView extends BaseView {
    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public ImageView arrowView;
    /**
     * Optional; when null, picking an address only updates the shown text.
     */
    public RefreshListener refreshListener;

    public interface RefreshListener {
        void onAddressSelected(AddressModel model);
    }

    public AddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId(Context context) {
        return com.baidu.aipurchase.buyer.R.layout.view_order_address;
    }

    @Override
    public void init(Context context) {
        nameView = (TextView) findViewById(R.id.name);
        phoneView = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.phone);
        addressView = (TextView) findViewById(com.baidu.aipurchase.buyer.R.id.address);
        arrowView = (ImageView) findViewById(com.baidu.aipurchase.buyer.R.id.right_arrow);
        // The whole row is the tap target, not just the arrow.
        setOnClickListener(v -> onAddClick(v));
    }

    public void showAddress(String name, String phone, String address) {
        // Emptiness is judged by address alone. A null or empty address hides the phone and
        // address, shows the add-address prompt in the name field, and ignores name and phone.
        if (TextUtils.isEmpty(address)) {
            phoneView.setVisibility(GONE);
            addressView.setVisibility(GONE);
            nameView.setVisibility(VISIBLE);
            nameView.setText("请添加收货地址");
        } else {
            phoneView.setVisibility(VISIBLE);
            addressView.setVisibility(VISIBLE);
            nameView.setVisibility(VISIBLE);
            nameView.setText(name);
            phoneView.setText(phone);
            addressView.setText(address);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The arrow's visibility follows clickability, so a non-clickable row shows no arrow.
        arrowView.setVisibility(clickable ? VISIBLE : GONE);
    }

    private void onAddClick(View view) {
        openAddressManage();
        // Tracked on every tap, after the manager is launched.
        TrackUtil.trackSensorsEvent("confirm_order", "添加新的收货地址");
    }

    public final void openAddressManage() {
        AddressManageDTO addressManageDTO = new AddressManageDTO();
        // 是否自定义骨架屏
        addressManageDTO.sweepLightLoading = true;
        addressManageDTO.type = "1";
        addressManageDTO.tplse = "tplse";
        addressManageDTO.tplt = "tplt";

        // 选择地址模板的一些配置
        addressManageDTO.addrListColorMap = new HashMap<>();
        // 地址列表显示具体地址字体颜色
        addressManageDTO.addrListColorMap.put(
                PassAddrColorLocation.ADDRESS_ITEM_IC_TEXT_COLOR,
                "#FFEF1F1F");
        // 地址列表文字前的图标背景色
        addressManageDTO.addrListColorMap.put(
                PassAddrColorLocation.ADDRESS_ITEM_IC_BG_COLOR, "#22EF1F1F");
        // 新增地址按钮的背景色
        addressManageDTO.addrListColorMap.put(
                PassAddrColorLocation.ADD_ADDRESS_BTN_BG, "#FFEF1F1F");
        // 新增地址按钮的背景色，夜晚模式下使用
        addressManageDTO.addrListColorMap.put(
                PassAddrColorLocation.ADD_ADDRESS_BTN_BG_DARKMODE, "#FFEF1F1F");
        // isMapInitSuccess always reports true, and each location request starts a fresh locate
        // through startLocate.
        addressManageDTO.mapStatusAndLocateCallback = new MapStatusAndLocateCallback() {
            @Override
            public boolean isMapInitSuccess() {
                return true;
            }

            @Override
            public void requestLocation(GetLocationCallback getLocationCallback) {
                startLocate(getLocationCallback);
            }
        };
        PassportSDK.getInstance().loadAddressManage(getContext(), addressManageDTO,
                new AddressManageCallback() {
                    @Override
                    public void onFinish(AddressManageResult addressManageResult) {
                        // Any nonzero result code, or a null map, leaves both the shown address
                        // and the listener untouched.
                        if (addressManageResult.getResultCode() == 0) {
                            if (addressManageResult.map != null) {
                                // The address line is addrRegion and addrInfo joined with no
                                // separator; for example, "A区" and "B路1号" give "A区B路1号".
                                showAddress((String) addressManageResult.map.get("name"),
                                        addressManageResult.map.get("mobile"), addressManageResult.map.get("addrRegion")
                                                + addressManageResult.map.get("addrInfo"));
                                if (refreshListener != null) {
                                    refreshListener.onAddressSelected(buildAddressModel(addressManageResult.map.get("addrId")));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 用百度地图定位，把经纬度（latitude&longitude）回传给地址管理
     */
    public final void startLocate(final GetLocationCallback getLocationCallback) {
        // A new BaiduMapLocation is created for each request, and its listener routes the fix to
        // onLocationResult.
        BaiduMapLocation mapLocation = new BaiduMapLocation();
        mapLocation.setLocationListener(location -> onLocationResult(getLocationCallback, location));
        mapLocation.startLocation(getContext());
    }

    public static void onLocationResult(GetLocationCallback getLocationCallback, BDLocation location) {
        // A null location means the callback is never called for this request.
        if (location != null) {
            // Latitude is passed first, then longitude.
            getLocationCallback.a(location.getLatitude(), location.getLongitude());
        }
    }

    public AddressModel buildAddressModel(String addrId) {
        // Only addrId is set; every other AddressModel field stays at its default.
        AddressModel addressModel = new AddressModel();
        addressModel.setAddrId(addrId);
        return addressModel;
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
