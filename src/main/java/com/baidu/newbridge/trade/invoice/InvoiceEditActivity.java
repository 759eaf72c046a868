/*
 * Form screen for adding or editing an invoice title, opened with an optional detail model and an
 * invoice type from the intent. initContentView finds the views, shapes the inputs by type,
 * prefills from the model, binds listeners and builds the company suggestion list, in that order.
 * Typing in the title field queries companies and fills the title and tax number when a suggestion
 * is picked. Saving validates, sends an add or update request and returns a refresh result. Back
 * navigation prompts only when an edited entry differs from its loaded model.
 */
package com.baidu.newbridge.trade.invoice;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.customui.SwitchButton;
import com.baidu.crm.customui.listview.MaxHeightListView;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.crm.utils.function.Tools;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.main.enquiry.view.EnquiryEditText;
import com.baidu.newbridge.main.enquiry.view.OnEditorFocusChangedListener;
import com.baidu.newbridge.main.enquiry.view.OnEditorInputChangedListener;
import com.baidu.newbridge.trade.address.dialog.TradeDialog;
import com.baidu.newbridge.trade.invoice.adapter.InvoiceCompanyAdapter;
import com.baidu.newbridge.trade.invoice.adapter.OnCompanyItemClickListener;
import com.baidu.newbridge.trade.invoice.model.InvoiceCompanyModel;
import com.baidu.newbridge.trade.invoice.model.InvoiceItemModel;
import com.baidu.newbridge.trade.invoice.request.InvoiceRequest;
import com.baidu.newbridge.utils.net.NetworkRequestCallBack;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.List;

public class InvoiceEditActivity extends LoadingBaseActivity {

    /**
     * Null means the screen is adding a new title; otherwise it holds the entry being edited, and
     * every add-versus-edit branch below tests it.
     */
    public InvoiceItemModel.InvoiceDetailModel detailModel;
    /**
     * Created in onErrorRetry; requestCompanySuggest returns early while it is still null, but
     * saveInvoice uses it without a null check.
     */
    public InvoiceRequest request;

    /**
     * Read from the intent; 2 is the type isSpecialType tests, and 1 is the type whose bank,
     * account, address and phone fields checkInput requires.
     */
    public int invoiceType;

    /**
     * 两种发票都有的输入项
     */
    public EnquiryEditText titleEdit, taxNumberEdit;

    /**
     * 开户银行、银行账号、企业地址、企业电话输入项
     */
    public EnquiryEditText bankEdit, bankAccountEdit, addressEdit, phoneEdit;

    /**
     * 默认抬头开关
     */
    public SwitchButton defaultSwitch;

    public RadioButton enterpriseRadio;
    public RadioButton privateRadio;

    /**
     * 按发票类型显示或隐藏的布局
     */
    public ConstraintLayout commonTypeLayout, diffContentLayout, taxLayout;

    /**
     * 输入联想视图容器
     */
    public ConstraintLayout suggestLayout;

    /**
     * 联想公司列表控件及其适配器
     */
    public MaxHeightListView companyListView;
    public InvoiceCompanyAdapter companyAdapter;

    /**
     * 是否暂停公司名称联想
     */
    public boolean suppressSuggest;

    public TextView saveButton;

    @Override
    public void initContentView() {
        // The layout views are looked up below before initInputViews and fillData touch them, so
        // this block must stay first.
        detailModel = (InvoiceItemModel.InvoiceDetailModel) getParam("INTENT_INVOICE_DETAIL");
        invoiceType = getInt("INTENT_INVOICE_TYPE");
        if (detailModel == null) {
            // 无detailModel对象，表示新增
            setTitleText("新增发票抬头");
        } else {
            setTitleText("编辑发票抬头");
        }
        titleEdit = findViewById(R.id.edit_title);
        taxNumberEdit = findViewById(R.id.edit_tax_number);
        bankEdit = findViewById(R.id.edit_bank);
        bankAccountEdit = findViewById(R.id.edit_bank_account);
        addressEdit = findViewById(R.id.edit_address);
        phoneEdit = findViewById(R.id.edit_phone);
        defaultSwitch = findViewById(R.id.default_switch);
        saveButton = findViewById(R.id.save);
        commonTypeLayout = findViewById(R.id.common_type_ll);
        diffContentLayout = findViewById(R.id.diff_content_ll);
        taxLayout = findViewById(R.id.tax_ll);
        enterpriseRadio = findViewById(R.id.type_enterprise_rd_btn);
        privateRadio = findViewById(R.id.type_private_rd_btn);
        // getEnterpriseType parses these tag strings into the enterprise type sent to the server,
        // so the tags are the request values.
        enterpriseRadio.setTag("1");
        privateRadio.setTag("3");

        // fillData runs before bindListeners, so the setChecked calls made while prefilling do not
        // reach the tracking or radio listeners bound later.
        initInputViews();
        // 初始化输入框内容
        fillData();
        // 绑定事件监听器
        bindListeners();
        // 初始化模糊查询相关控件
        initSuggestView();
    }

    /**
     * 网络请求初始化
     */
    @Override
    public void onErrorRetry() {
        // The request object is only built here; the base class is expected to call this before
        // any save or lookup.
        request = new InvoiceRequest(this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_invoice_edit;
    }

    public final void bindListeners() {
        // Only switching the default flag on is tracked; turning it off sends no event.
        defaultSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                if (isChecked) {
                    TrackUtil.trackSensorsEvent("invoice_head", "设置为默认抬头点击");
                }
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInvoice();
                TrackUtil.trackSensorsEvent("invoice_head", "保存按钮点击");
            }
        });

        enterpriseRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each radio listener unchecks the other and shows or hides the tax number row,
                // enterprise showing it and private hiding it together with the suggestion list.
                privateRadio.setChecked(false);
                enterpriseRadio.setChecked(isChecked);
                taxLayout.setVisibility(View.VISIBLE);
            }
        });
        privateRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enterpriseRadio.setChecked(false);
                privateRadio.setChecked(isChecked);
                taxLayout.setVisibility(View.GONE);
                suggestLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Used as the exit dialog's confirm handler; validation failures inside saveInvoice leave the
     * screen open.
     */
    private void onSaveClick(View view) {
        saveInvoice();
    }

    @Override
    public void onBackPressed() {
        if (isInfoChanged()) {
            // 存在输入内容与原始数据不同时显示
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    private void onCancelClick(View view) {
        // Calls the superclass directly so the isInfoChanged check in onBackPressed is not
        // repeated, which would show the dialog again.
        super.onBackPressed();
    }

    public final void finishWithResult() {
        if (detailModel == null) {
            ToastUtil.showToast("新建成功");
        } else {
            ToastUtil.showToast("编辑成功");
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_RESULT_REFRESH", true);
        // The extra is the title field's CharSequence as typed; the id is added only in edit mode
        // because a new entry has no id here.
        intent.putExtra("INTENT_RESULT_INVOICE_NAME", titleEdit.getText());
        if (detailModel != null) {
            intent.putExtra("INTENT_RESULT_INVOICE_ID", detailModel.getId());
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public final void initSuggestView() {
        suggestLayout = findViewById(R.id.suggest_content);
        companyListView = findViewById(R.id.companyListView);

        // The adapter starts with no items and is filled later by requestCompanySuggest.
        InvoiceCompanyAdapter adapter = new InvoiceCompanyAdapter(getViewContext(), null);
        adapter.setItemClickListener(new OnCompanyItemClickListener() {
            @Override
            public void onItemClick(String name, String taxNumber) {
                // Set before setCurrent so the title change made by picking a suggestion does not
                // start another lookup for the chosen name.
                suppressSuggest = true;
                titleEdit.setCurrent(name);
                titleEdit.setSelection(name.length());
                taxNumberEdit.setCurrent(taxNumber);
                suggestLayout.setVisibility(View.GONE);
            }
        });
        companyListView.setAdapter(adapter);
        suggestLayout.setVisibility(View.GONE);
        companyAdapter = adapter;
    }

    public final void initInputViews() {
        titleEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        titleEdit.setHint("请填写抬头名称");
        titleEdit.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        titleEdit.setCacheOrDefault(null);
        titleEdit.setInputChangedListener(new OnEditorInputChangedListener() {
            @Override
            public void onInputChanged(String input) {
                // Empty input only hides the list; nonempty input queries unless suppressed, or
                // unless the type is special and the private radio is checked.
                if (input.length() == 0) {
                    // 不输入不显示
                    suggestLayout.setVisibility(View.GONE);
                } else {
                    // 特殊企业类型且当前已选择“个体工商户”方式，不进行联想，其余情况均可触发
                    if (suggestLayout != null && companyListView != null && !suppressSuggest
                            && (!isSpecialType() || (isSpecialType() && !privateRadio.isChecked()))) {
                        requestCompanySuggest(input);
                    }
                }
                // Cleared after one change, so the suppression covers just the change that follows
                // a suggestion click.
                if (suppressSuggest) {
                    suppressSuggest = false;
                }
            }
        });
        titleEdit.setFocusChangedListener(new OnEditorFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 失去焦点后隐藏查询
                    suggestLayout.setVisibility(View.GONE);
                } else {
                    // 获取焦点后末尾移动光标
                    titleEdit.setSelection(titleEdit.getText().length());
                }
            }
        });

        OnEditorFocusChangedListener textFocusListener = new OnEditorFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                // Matches only views whose class is exactly EditText; a subclass instance will not
                // get the cursor moved to the end.
                if (v.getClass().equals(EditText.class) && hasFocus) {
                    // 获取焦点后末尾移动光标
                    EditText editView = (EditText) v;
                    editView.setSelection(editView.getText().length());
                }
            }
        };

        taxNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        taxNumberEdit.setHint("请填写税号");
        taxNumberEdit.setCacheOrDefault(null);
        taxNumberEdit.setFocusChangedListener(textFocusListener);
        // Special type hides the bank, account, address and phone block; any other type hides the
        // common block and sets up those four inputs.
        if (isSpecialType()) {
            diffContentLayout.setVisibility(View.GONE);
        } else {
            commonTypeLayout.setVisibility(View.GONE);
            bankEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            bankEdit.setHint("请输入开户银行");
            bankEdit.setCacheOrDefault(null);
            bankEdit.setFocusChangedListener(textFocusListener);
            bankAccountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
            bankAccountEdit.setHint("请填写银行账号");
            bankAccountEdit.setCacheOrDefault(null);
            bankAccountEdit.setFocusChangedListener(textFocusListener);
            addressEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            addressEdit.setHint("请填写企业地址");
            addressEdit.setCacheOrDefault(null);
            addressEdit.setFocusChangedListener(textFocusListener);
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEdit.setHint("请填写企业电话");
            phoneEdit.setCacheOrDefault(null);
            phoneEdit.setFocusChangedListener(textFocusListener);
        }
    }

    public final void fillData() {
        if (detailModel != null) {
            titleEdit.setCurrent(detailModel.getName());
            taxNumberEdit.setCurrent(detailModel.getTaxpayerNumber());
            if (isSpecialType()) {
                // In special mode the stored enterprise type picks the radio: a match with the
                // private tag value hides the tax row; any other value selects enterprise.
                if (detailModel.getEnterpriceType() == Tools.parseIntOrDefault("3")) {
                    taxLayout.setVisibility(View.GONE);
                    privateRadio.setChecked(true);
                    enterpriseRadio.setChecked(false);
                } else {
                    taxLayout.setVisibility(View.VISIBLE);
                    enterpriseRadio.setChecked(true);
                    privateRadio.setChecked(false);
                }
            } else {
                bankEdit.setCurrent(detailModel.getBank());
                bankAccountEdit.setCurrent(detailModel.getBankAccount());
                phoneEdit.setCurrent(detailModel.getPhone());
                addressEdit.setCurrent(detailModel.getAddress());
            }
            // Only a stored value of 1 turns the switch on; 0 or any other number leaves it off.
            defaultSwitch.setChecked(detailModel.getIsDefault() == 1);
        }
    }

    public final boolean checkInput() {
        // 输入校验，若存空提供相应提示信息
        if (TextUtils.isEmpty(titleEdit.getText())) {
            ToastUtil.showToast("请填写发票抬头");
            return false;
        }

        // Type 1 requires every field in turn and shows the first missing one; for other types the
        // tax number is required only when enterprise is checked, so private or no selection needs
        // just the title.
        if (invoiceType == 1) {
            if (TextUtils.isEmpty(taxNumberEdit.getText())) {
                ToastUtil.showToast("请填写税号");
                return false;
            }
            if (TextUtils.isEmpty(bankEdit.getText())) {
                ToastUtil.showToast("请填写开户银行");
                return false;
            }
            if (TextUtils.isEmpty(bankAccountEdit.getText())) {
                ToastUtil.showToast("请填写银行账号");
                return false;
            }
            if (TextUtils.isEmpty(addressEdit.getText())) {
                ToastUtil.showToast("请填写企业地址");
                return false;
            }
            if (TextUtils.isEmpty(phoneEdit.getText())) {
                ToastUtil.showToast("请填写企业电话");
                return false;
            }
        } else {
            if (enterpriseRadio.isChecked()) {
                // 若勾选“企业单位”则检查税号
                if (TextUtils.isEmpty(taxNumberEdit.getText())) {
                    ToastUtil.showToast("请填写税号");
                    return false;
                }
            }
        }
        return true;
    }

    public final void saveInvoice() {
        // 网络请求组织并发出
        if (!checkInput()) {
            return;
        }
        // The loading dialog is dismissed in both success and error callbacks; on error the screen
        // stays open so the user can retry.
        showLoadDialog();
        int enterpriseType = getEnterpriseType();

        String title = titleEdit.getText().toString();
        String taxNumber = taxNumberEdit.getText().toString();
        // A private entry sends an empty tax number whatever the field holds; e.g. tax text "ABC"
        // with private checked is sent as "".
        if (getEnterpriseType() == Tools.parseIntOrDefault("3")) {
            // 个人开票，税号字段改为空字符串；其余情况均为taxNumber
            taxNumber = "";
        }
        // Bank, account, address and phone are read and sent for every type, including special
        // type where their block is hidden.
        String address = addressEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String bank = bankEdit.getText().toString();
        String bankAccount = bankAccountEdit.getText().toString();
        int isDefault = defaultSwitch.isChecked() ? 1 : 0;
        // Null detailModel sends an add request; otherwise an update with the model's id, and both
        // finish through finishWithResult on success.
        if (detailModel == null) {
            request.addInvoice(invoiceType, enterpriseType, title, taxNumber, address, phone,
                    bank, bankAccount, isDefault, new NetworkRequestCallBack<Void>() {
                        @Override
                        public void onError(final int errNo, final String errMsg) {
                            super.onError(errNo, errMsg);
                            dismissLoadDialog();
                        }

                        @Override
                        public void onSuccess(final Void info) {
                            dismissLoadDialog();
                            finishWithResult();
                        }
                    });
        } else {
            long id = detailModel.getId();
            request.updateInvoice(id, invoiceType, enterpriseType, title, taxNumber,
                    address, phone, bank, bankAccount, isDefault, new NetworkRequestCallBack<Void>() {
                        @Override
                        public void onError(final int errNo, final String errMsg) {
                            super.onError(errNo, errMsg);
                            dismissLoadDialog();
                        }

                        @Override
                        public void onSuccess(final Void info) {
                            dismissLoadDialog();
                            finishWithResult();
                        }
                    });
        }
    }

    public final void requestCompanySuggest(String input) {
        // Empty input clears the adapter instead of querying; a null request skips the query
        // silently.
        if (!TextUtils.isEmpty(input)) {
            if (request == null) {
                return;
            }
            request.searchCompanies(input, new NetworkRequestCallBack<List<InvoiceCompanyModel>>() {
                @Override
                public void onSuccess(List<InvoiceCompanyModel> list) {
                    // A nonempty result shows the list scrolled to the top with the new items; an
                    // empty or null result hides it.
                    if (!ListUtil.isEmpty(list)) {
                        suggestLayout.setVisibility(View.VISIBLE);
                        companyListView.scrollTo(0, 0);
                        companyAdapter.setItems(list);
                    } else {
                        suggestLayout.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            companyAdapter.setItems(null);
        }
    }

    public final void showExitDialog() {
        TradeDialog dialog = new TradeDialog(this);
        dialog.setTitleText("是否保存本次修改的信息？");
        dialog.setCancelText("不保存");
        dialog.setConfirmText("保存");
        // Confirm runs the same validated save as the save button; cancel leaves without saving.
        dialog.setConfirmListener(this::onSaveClick);
        dialog.setCancelListener(this::onCancelClick);
        dialog.show();
    }

    public final boolean isSpecialType() {
        return invoiceType == 2;
    }

    /**
     * Add mode always reports false, so back never prompts for a new entry. Otherwise the title is
     * compared first, then type-specific fields, then the default flag, returning true at the
     * first difference.
     */
    public final boolean isInfoChanged() {
        if (detailModel == null) {
            return false;
        }

        if (!StringUtil.isEqual(titleEdit.getText().toString(), detailModel.getName())) {
            return true;
        }

        if (isSpecialType()) {
            // 抬头名称的比较在上一步中不相等就会返回，故此处不需重复
            if (getEnterpriseType() != detailModel.getEnterpriceType()) {
                return true;
            }

            // The tax number counts only when the enterprise tag value is selected, matching
            // saveInvoice, which sends an empty tax number for private entries.
            if (getEnterpriseType() == Tools.parseIntOrDefault("1")) {
                // 税号输入框只在勾选“企业单位”情况下显示，调用接口时会按照该条件传参；
                // 待比较税号与入参设置条件保持一致，否则会出现互动过程税号未变，退出时仍误判的情况
                if (!StringUtil.isEqual(taxNumberEdit.getText().toString(), detailModel.getTaxpayerNumber())) {
                    return true;
                }
            }
        } else {
            if (!StringUtil.isEqual(bankEdit.getText().toString(), detailModel.getBank())) {
                return true;
            }

            if (!StringUtil.isEqual(bankAccountEdit.getText().toString(), detailModel.getBankAccount())) {
                return true;
            }

            if (!StringUtil.isEqual(addressEdit.getText().toString(), detailModel.getAddress())) {
                return true;
            }

            if (!StringUtil.isEqual(phoneEdit.getText().toString(), detailModel.getPhone())) {
                return true;
            }
        }

        // 默认开关是否有变
        if (defaultSwitch.isChecked() && detailModel.getIsDefault() != 1) {
            return true;
        }
        if (!defaultSwitch.isChecked() && detailModel.getIsDefault() == 1) {
            return true;
        }
        return false;
    }

    public final int getEnterpriseType() {
        // 根据单选按钮的选中状态返回企业类型，默认为1
        int result = 1;
        if (enterpriseRadio.isChecked()) {
            result = Tools.parseIntOrDefault((String) enterpriseRadio.getTag());
        }
        if (privateRadio.isChecked()) {
            result = Tools.parseIntOrDefault((String) privateRadio.getTag());
        }
        return result;
    }

    /**
     * 点击搜索补全列表以外背景，隐藏补全列表
     *
     * @param view 控件
     */
    public void onBackgroundClick(View view) {
        // Only a click on the background layout hides the list; clicks on other views passed here
        // are ignored.
        if (view.getId() == com.baidu.swan.bdprivate.R.id.bg_layout) {
            suggestLayout.setVisibility(View.GONE);
        }
    }
}
