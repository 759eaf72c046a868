/*
 * Form screen that creates a new shipping address, or edits one passed in under
 * INTENT_EDIT_ADDRESS; a null addressModel means create mode. initContentView finds the views,
 * then fillForm copies the edited address into them and seeds selectedAreas. A selection in the
 * city dialog replaces selectedAreas and the city text. submitAddress validates the form, builds
 * an AddressAddData from the views and selectedAreas, and sends add or edit through
 * AddressRequest. On success the saved data with its ID goes back to the caller as
 * INTENT_RESULT_ADDRESS with RESULT_OK, and pressing back with unsaved edits offers to save or
 * discard.
 */
package com.baidu.newbridge.trade.address.ui;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.ViewUtils;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.detail.model.AddressItemModel;
import com.baidu.newbridge.trade.address.dialog.SelectCityDialog;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.address.model.AddressAddData;
import com.baidu.newbridge.trade.address.model.AddressIdModel;
import com.baidu.newbridge.trade.address.model.AddressInfoModel;
import com.baidu.newbridge.trade.address.model.AddressListModel;
import com.baidu.newbridge.trade.address.request.AddressRequest;
import com.baidu.newbridge.utils.function.OnSoftInputListener;
import com.baidu.newbridge.utils.function.SoftInputManger;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;

import java.util.List;

/**
 * 收货地址编辑
 */
public class AddressEditActivity extends LoadingBaseActivity {

    public static final String INTENT_EDIT_ADDRESS = "INTENT_EDIT_ADDRESS";
    public static final String INTENT_RESULT_ADDRESS = "INTENT_RESULT_ADDRESS";
    public static final String INTENT_SAVE_USE = "INTENT_SAVE_USE";
    public EditText nameEdit;
    public EditText mobileEdit;
    public TextView cityText;
    public SwitchButton defaultSwitch;
    public TextView saveView;
    public EditText detailEdit;
    /**
     * Address being edited; null in create mode, which changes the title, the request sent, the
     * back check and the success toast.
     */
    public AddressListModel addressModel;
    /**
     * Area chain used for the IDs in buildAddressData, looked up by type in getAreaId; it comes
     * from the edited address or from the city dialog.
     */
    public List<AddressItemModel> selectedAreas;
    /**
     * Built on the first tap on the city text and then kept, so later taps reopen the same dialog.
     */
    public SelectCityDialog cityDialog;


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_address_edit;
    }

    /**
     * Dialog callback: the list becomes the new area chain, and its names are joined into the city
     * text.
     */
    private void updateCityText(List cityAreas) {
        selectedAreas = cityAreas;
        cityText.setText(joinAreaNames(selectedAreas));
    }

    private void onSaveClicked(View v) {
        submitAddress();
    }

    private void onCancelClicked(View v) {
        super.onBackPressed();
    }

    /**
     * Does nothing in create mode. Seeding selectedAreas here lets an edit be saved without
     * reopening the city dialog.
     */
    public final void fillForm() {
        if (addressModel == null) {
            return;
        }
        nameEdit.setText(addressModel.getName());
        mobileEdit.setText(addressModel.getMobile());
        detailEdit.setText(addressModel.getAddrInfo().getDetailAddr());
        cityText.setText(addressModel.getAddrInfo().getCityString());
        defaultSwitch.setChecked(addressModel.getIsDefault() == 1);
        selectedAreas = addressModel.getAddrInfo().getAddressList();
    }

    /**
     * Checks the fields in screen order and shows a toast for the first failure only. The mobile
     * must start with 1 and be exactly 11 characters: 13800000000 passes, while 1380000000 fails
     * on length. A value containing * still passes if it meets those rules.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(nameEdit.getText())) {
            ToastUtil.show("请输入收货人姓名");
            return false;
        }
        String mobile = mobileEdit.getText().toString();
        if (TextUtils.isEmpty(mobile) || !mobile.startsWith("1") || mobile.length() != 11) {
            ToastUtil.show("手机号格式不对，请重新输入");
            return false;
        }
        if (ListUtil.isEmpty(selectedAreas)) {
            ToastUtil.show("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(detailEdit.getText())) {
            ToastUtil.show("请输入详细地址");
            return false;
        }
        return true;
    }

    /**
     * Only called after validateInput, so selectedAreas is non-empty here. The mobile country code
     * and the country are fixed values.
     */
    public final AddressAddData buildAddressData() {
        AddressAddData addressData = new AddressAddData();
        addressData.setName(nameEdit.getText().toString());
        // A value containing * is treated as a masked number, so the mobile is left unset instead
        // of sending the mask.
        if (!mobileEdit.getText().toString().contains("*")) {
            addressData.setMobile(mobileEdit.getText().toString());
        }
        addressData.setMobileCountryCode("0086");
        addressData.setIsDefault(defaultSwitch.isChecked() ? 1 : 0);
        addressData.setCountryId("CHN");
        // Each ID is null when the chain has no entry of that type; for example, a chain without a
        // town entry leaves townId null.
        addressData.setProvinceId(getAreaId("province"));
        addressData.setCityId(getAreaId("city"));
        addressData.setDistrictId(getAreaId("county"));
        addressData.setTownId(getAreaId("town"));
        // Runs only after all four area IDs are set.
        addressData.createRegionList();
        addressData.setDetailAddr(detailEdit.getText().toString());
        return addressData;
    }

    /**
     * Pre-fills the dialog with the current chain only in edit mode; in create mode it opens with
     * no selection.
     */
    public final void showCityDialog() {
        cityDialog = new SelectCityDialog(this);
        if (addressModel != null) {
            cityDialog.setCityList(selectedAreas);
        }
        cityDialog.setOnAddressSelectListener(list -> updateCityText(list));
    }

    /**
     * Linear scan that returns the ID of the first entry whose type matches, or null if none
     * matches.
     */
    public final String getAreaId(String type) {
        for (AddressItemModel model : selectedAreas) {
            if (StringUtil.equals(type, model.getType())) {
                return model.getId();
            }
        }
        return null;
    }

    /**
     * Concatenates the names with no separator; for example, names A, B and C give ABC.
     */
    public final String joinAreaNames(List<AddressItemModel> areas) {
        StringBuffer sb = new StringBuffer();
        for (AddressItemModel area : areas) {
            sb.append(area.getName());
        }
        return sb.toString();
    }

    public final void initMobileField() {
        TextView mobileCode = (TextView) findViewById(R.id.mobile_code);
        mobileEdit = (EditText) findViewById(R.id.edit_mobile);
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, deleting one character from an 11-character value containing *
                // leaves 10 characters, and the field is cleared so a full number must be typed.
                // An unchanged 11-character masked value set by fillForm is kept.
                if (!TextUtils.isEmpty(s) && s.toString().contains("*") && s.toString().length() == 10) {
                    mobileEdit.setText("");
                }
            }
        });
    }

    public final void initSaveButton() {
        saveView = (TextView) findViewById(R.id.save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });
        // When the caller asks for save-and-use, only the label changes; the click still goes to
        // submitAddress.
        boolean openRes = getBoolean(AddressEditActivity.INTENT_SAVE_USE);
        if (openRes) {
            saveView.setText("保存并使用");
        }
    }

    public final void initCityView() {
        cityText = (TextView) findViewById(R.id.text_city);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds the dialog; later taps reuse it.
                if (cityDialog == null) {
                    showCityDialog();
                }
                cityDialog.show();
            }
        });
    }

    public final void initSoftInput() {
        (new SoftInputManger(this)).setSoftInputListener(new OnSoftInputListener() {
            @Override
            public void onSoftInputShown() {

            }

            @Override
            public void onSoftInputHidden() {
                // All three fields lose focus whenever the keyboard hides.
                nameEdit.clearFocus();
                detailEdit.clearFocus();
                mobileEdit.clearFocus();
            }
        });
    }

    public final void initDefaultSwitch() {
        defaultSwitch = (SwitchButton) findViewById(R.id.switchBtn);
        defaultSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchView, boolean isChecked) {

            }
        });
    }

    /**
     * Must run before fillForm and before anything else that reads addressModel.
     */
    public final void loadEditAddress() {
        addressModel = (AddressListModel) getParam(INTENT_EDIT_ADDRESS);
        if (addressModel == null) {
            setTitleText("添加收货地址");
        } else {
            setTitleText("编辑收货地址");
        }
    }

    @Override
    public void initContentView() {
        loadEditAddress();
        nameEdit = (EditText) findViewById(R.id.edit_name);
        detailEdit = (EditText) findViewById(R.id.edit_detail);
        initMobileField();
        initCityView();
        initDefaultSwitch();
        initSaveButton();
        initSoftInput();
        fillForm();
    }

    @Override
    public void onErrorRetry() {
        // Restores only the name, mobile and detail from the edited address; the city text, the
        // area chain and the switch are left as they are.
        if (addressModel != null) {
            AddressInfoModel address = addressModel.getAddrInfo();
            nameEdit.setText(addressModel.getName());
            mobileEdit.setText(addressModel.getMobile());
            detailEdit.setText(address.getDetailAddr());
        }
    }

    public final boolean isFormChanged() {
        // Always false in create mode, so pressing back never prompts there. Together, the two
        // switch checks mean the switch differs from isDefault == 1.
        if (addressModel == null) {
            return false;
        }
        if (!StringUtil.equals(nameEdit.getText().toString(), addressModel.getName())) {
            return true;
        }
        if (!StringUtil.equals(mobileEdit.getText().toString(), addressModel.getMobile())) {
            return true;
        }
        if (!StringUtil.equals(detailEdit.getText().toString(), addressModel.getAddrInfo().getDetailAddr())) {
            return true;
        }
        if (!StringUtil.equals(cityText.getText().toString(), addressModel.getAddrInfo().getCityString())) {
            return true;
        }
        if (defaultSwitch.isChecked() && addressModel.getIsDefault() != 1) {
            return true;
        }
        if (!defaultSwitch.isChecked() && addressModel.getIsDefault() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Prompts when the form differs from the loaded address; otherwise it leaves normally.
        if (isFormChanged()) {
            showDiscardDialog();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 保存成功
     */
    public final void onSaveSuccess(AddressIdModel addressIdModel, AddressAddData addressAddData) {
        // Only a new address gets the toast.
        if (addressModel == null) {
            ToastUtil.show("新建成功");
        }
        Intent i = new Intent();
        // The ID from the response is copied onto the data that was sent, so the caller receives
        // the saved address together with its ID.
        addressAddData.setAddId(addressIdModel.getAddrId());
        i.putExtra(INTENT_RESULT_ADDRESS, addressAddData);
        setResult(RESULT_OK, i);
        finish();
    }

    public final void submitAddress() {
        // Hides the keyboard and stops on the first invalid field; addressModel then decides
        // between add and edit.
        ViewUtils.hideSoftInput(nameEdit);
        if (!validateInput()) {
            return;
        }
        AddressAddData addressAddData = buildAddressData();
        NetworkRequestCallBack<AddressIdModel> requestCallBack = new NetworkRequestCallBack<AddressIdModel>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadDialog();
            }

            @Override
            public void onSuccess(AddressIdModel data) {
                dismissLoadDialog();
                // A successful call with no data counts as a failure and goes to onFailure.
                if (data == null) {
                    onFailure("服务异常");
                    return;
                }
                onSaveSuccess(data, addressAddData);
            }
        };
        // The loading dialog is dismissed in both callbacks.
        showLoadDialog();
        if (addressModel == null) {
            new AddressRequest(this).addAddress(addressAddData, requestCallBack);
        } else {
            new AddressRequest(this)
                    .editAddress(addressModel.getAddrId(), addressAddData, requestCallBack);
        }
    }

    public final void showDiscardDialog() {
        TradeDialog dialog = new TradeDialog(this);
        dialog.setTitleText("是否保存本次修改的信息？");
        dialog.setCancelText("不保存");
        dialog.setConfirmText("保存");
        // Save runs submitAddress, which may still stop on validation. Don't-save calls the base
        // back handling directly, which skips isFormChanged so this dialog doesn't reappear.
        dialog.setConfirmListener(v -> {
            onSaveClicked(v);
        });
        dialog.setCancelListener(v -> {
            onCancelClicked(v);
        });
        dialog.show();
    }
}
