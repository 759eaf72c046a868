/*
 * Provides a region filter item with two ways to choose a province: the checkbox opens a list
 * dialog of hot locations, and the text label starts a device location lookup through the Baidu
 * LocationClient. Either path writes the province onto the checkbox, checks it and reports it
 * through setSelect. The label's text also serves as state: a tap only starts locating while it
 * shows the idle text, it shows the in-progress text while locating, and it returns to the idle
 * text on success or failure. The hot-location list comes from initData and must be set before the
 * checkbox is tapped, and onDestory releases the location client.
 */
package com.baidu.newbridge.search.view.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.crm.customui.dialog.DialogUtils;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.log.LogUtil;
import com.baidu.crm.utils.permission.Acp;
import com.baidu.crm.utils.permission.AcpListener;
import com.baidu.crm.utils.permission.AcpOptions;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.newbridge.search.view.adapter.LocationListAdapter;
import com.baidu.ufosdk.R;

import java.util.List;

public class FilterLocalItemView extends FilterBaseView {

    private TextView localTv;
    private CheckBox selectBox;
    /**
     * Stays null if construction in init throws; every later use checks for null, so locating then
     * fails with a toast instead of crashing.
     */
    private LocationClient locationClient;
    private BDAbstractLocationListener listener;
    /**
     * Built lazily on the first checkbox tap and reused afterwards, so its adapter holds the list
     * that was current at that time.
     */
    private Dialog localDialog;
    private List<String> hotLocation;

    public FilterLocalItemView(@NonNull Context context) {
        super(context);
    }

    public FilterLocalItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterLocalItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        LayoutInflater.from(context).inflate(com.baidu.aipurchase.buyer.R.layout.search_filter_item_local, this, true);
        localTv = findViewById(com.baidu.aipurchase.buyer.R.id.location);
        selectBox = findViewById(com.baidu.aipurchase.buyer.R.id.select_local);
        selectBox.setOnClickListener(v -> showLocationDialog());
        localTv.setOnClickListener(v -> localClick());
        try {
            // Construction errors are printed and swallowed so the rest of the view still
            // initialises.
            locationClient = new LocationClient(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LogUtil.debug("--FilterLocalItemView--onReceiveLocation---");
                // A null result and a result without a province are both treated as a failed
                // lookup, which restores the idle label.
                if (bdLocation == null) {
                    onLocationFail("定位失败");
                    return;
                }
                final String province = bdLocation.getProvince();
                if (TextUtils.isEmpty(province)) {
                    onLocationFail("定位失败");
                    return;
                }
                selectBox.setText(province);
                selectBox.setChecked(true);
                // The province is reported as the selected value, the same way a pick from the
                // hot-location dialog is reported.
                setSelect(province);
                localTv.setText("定位");
            }
        };
        if (locationClient != null) {
            locationClient.registerLocationListener(listener);
        }
    }

    private void onLocationFail(String msg) {
        ToastUtil.showToast(msg);
        localTv.setText("定位");
    }

    private void localClick() {
        // Taps are ignored unless the label shows the idle text, so a tap during "定位中..." cannot
        // start a second request.
        if (!"定位".equals(localTv.getText().toString())) {
            return;
        }
        AcpOptions.Builder builder = new AcpOptions.Builder();
        builder.h(Manifest.permission.ACCESS_FINE_LOCATION);
        Acp.b(getContext()).c(builder.g(), new AcpListener() {
            @Override
            public void a(boolean b) {
                // The client can be null here if its construction failed in init.
                if (locationClient == null) {
                    onLocationFail("定位失败");
                    return;
                }
                localTv.setText("定位中...");
                LocationClientOption option = new LocationClientOption();
                // Address data is requested because the listener reads the province from the
                // result and treats an empty province as failure.
                option.setIsNeedAddress(true);
                option.setNeedNewVersionRgc(true);
                locationClient.setLocOption(option);
                locationClient.start();
            }

            @Override
            public void b(List<String> list) {
                // Shows a toast asking the user to turn on the location permission, and resets the
                // label so they can try again.
                onLocationFail("请开启定位权限");
            }
        });

    }

    private void showLocationDialog() {
        // undo the checkbox's own toggle; it is checked only once a location is picked
        selectBox.setChecked(!selectBox.isChecked());
        // With a null or empty list the method returns after undoing the toggle, so the checkbox
        // stays as it was and no dialog appears.
        if (ListUtil.isEmpty(hotLocation)) {
            return;
        }
        if (localDialog == null) {
            ListView listView = new ListView(getContext());
            listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listView.setDivider(null);
            listView.setBackgroundResource(R.color.white);
            // Picking a row checks the box, shows and reports that city, then closes the dialog;
            // any error from dismissing is printed and ignored.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                selectBox.setChecked(true);
                selectBox.setText(hotLocation.get(position));
                setSelect(hotLocation.get(position));
                try {
                    if (localDialog != null) {
                        localDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            listView.setDividerHeight(1);
            listView.setAdapter(new LocationListAdapter(getContext(), hotLocation));
            localDialog = DialogUtils.createDialog(getContext(), listView);

        }
        try {
            // Errors from showing the dialog are printed and swallowed.
            localDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData(String title, String type, List<String> cityList) {
        this.hotLocation = cityList;
    }

    @Override
    public boolean onReset() {
        // Returns true only when a selection was actually cleared; the box text goes back to the
        // all-regions label, and setSelect is not called.
        if (selectBox.isChecked()) {
            selectBox.setChecked(false);
            selectBox.setText("全部地区");
            return true;
        }
        return false;
    }

    @Override
    public void onDestory() {
        // Nothing is released when the client was never created.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(listener);
            locationClient.stop();
        }
    }
}
