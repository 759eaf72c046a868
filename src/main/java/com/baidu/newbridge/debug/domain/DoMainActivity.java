/*
 * Switches the test-environment host. initContentView fills the edit field with the current
 * gateway host, then loadDomains fills a RadioGroup with built-in hosts plus any hosts saved
 * through DataManger. Checking a radio button copies its host into the field, and so does a QR
 * scan started from the title bar. On back press, a changed host is written into every registered
 * protocol with a non-empty host and requestType 1, and is then saved through saveCurrentDomain.
 * The domains list is shared by loadDomains, which fills it, and saveCurrentDomain, which checks
 * new hosts against it.
 */
package com.baidu.newbridge.debug.domain;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.ListUtil;
import com.baidu.crm.utils.ScreenUtil;
import com.baidu.crm.utils.StringUtil;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.net.BridgeGatewayApi;
import com.baidu.newbridge.scan.OnScanResultListener;
import com.baidu.newbridge.scan.ScanManger;
import com.baidu.newbridge.utils.data.manger.DataManger;
import com.baidu.newbridge.utils.net.AppRequest;
import com.baidu.newbridge.utils.net.ProtocolModel;
import com.baidu.newbridge.utils.net.UrlModel;

import java.util.ArrayList;
import java.util.Map;

public class DoMainActivity extends LoadingBaseActivity {
    /**
     * Holds the chosen host: radio buttons and scans write to it, and onBackPressed and
     * saveCurrentDomain read from it.
     */
    public EditText currentEdit;
    /**
     * Built-in plus saved hosts, in display order; it is appended to on every loadDomains call,
     * including each error retry.
     */
    public ArrayList<String> domains = new ArrayList<>();
    public RadioGroup domainListGroup;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_domain_change;
    }

    @Override
    public void initContentView() {
        domainListGroup = findViewById(R.id.domain_list);
        currentEdit = findViewById(R.id.current);
        currentEdit.setText(BridgeGatewayApi.getB2bHost());
        try {
            // Puts the cursor after the prefilled host; a failure here is caught so it does not
            // stop the rest of setup.
            currentEdit.setSelection(currentEdit.getText().length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTitleText("测试环境域名");
        titleBar.setRightDrawable(getResources().getDrawable(R.drawable.icon_scan), 22, 22);
        loadDomains();
    }

    @Override
    public void onErrorRetry() {
        loadDomains();
    }

    @Override
    public void onTitleRightClick() {
        ScanManger.startQrScan(this, new OnScanResultListener() {
            @Override
            public void onResult(String text) {
                currentEdit.setText(text);
            }
        });
    }

    @Override
    public void onBackPressed() {
        String host = currentEdit.getText().toString();
        // If the host is unchanged, the activity closes without touching the protocol map or
        // saving anything.
        if (StringUtil.isEquals(BridgeGatewayApi.getB2bHost(), host)) {
            super.onBackPressed();
            return;
        }
        for (Map.Entry<Class, ProtocolModel> entry : AppRequest.getProtocolMap().entrySet()) {
            UrlModel urlModel = entry.getValue().urlModel;
            if (urlModel != null && !TextUtils.isEmpty(urlModel.host)) {
                if (urlModel.requestType == 1) {
                    urlModel.host = host;
                    urlModel.url = host + urlModel.urlPath;
                }
            }
        }
        // The save happens after the protocols have been rewritten and before the activity closes.
        saveCurrentDomain();
        super.onBackPressed();
    }

    public final View createDivider() {
        View div = new View(this);
        // A width of -1 (match parent) and a height of 1 pixel give a full-width hairline between
        // rows.
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(-1, 1);
        div.setLayoutParams(lp);
        div.setBackgroundResource(R.color.label_line);
        return div;
    }


    public final void loadDomains() {
        String host = currentEdit.getText().toString();
        domains.add("http://qa-one.example:8081");
        domains.add("http://dev-one.example:8081");
        domains.add("http://dev-two.example:8081");
        domains.add("http://dev-three.example:8082");
        domains.add("http://dev-four.example:8850");
        domains.add("http://qa-two.example:8181");
        domains.add("http://qa-three.example:8081");
        domains.add("https://b2b.baidu.com");
        domains.add("http://qa-two.example:8627");
        //获取保存的domain
        DebugDomainListModel saveListModel = (DebugDomainListModel) DataManger.getInstance().getData(DebugDomainListModel.class);
        // Saved hosts are appended after the built-in ones, so they are listed below them.
        if (saveListModel != null && !ListUtil.isEmpty(saveListModel.getList())) {
            domains.addAll(saveListModel.getList());
        }
        // Each host adds a button and then a divider, so the list also ends with a divider.
        for (final String domain : domains) {
            domainListGroup.addView(createDomainButton(domain));
            domainListGroup.addView(createDivider());
        }
    }

    public final RadioButton createDomainButton(final String domain) {
        RadioButton button = new RadioButton(this);
        // The default radio circle is removed and the selector is drawn on the left instead;
        // setBounds is required because setCompoundDrawables uses the drawable's own bounds, here
        // 12dp square.
        button.setButtonDrawable(null);
        Drawable selector = getResources().getDrawable(R.drawable.debug_domain_select_bg);
        int dp12 = ScreenUtil.dip2px(this, 12.0F);
        selector.setBounds(0, 0, dp12, dp12);
        button.setCompoundDrawables(selector, null, null, null);
        button.setCompoundDrawablePadding(10);
        button.setBackgroundResource(com.baidu.ufosdk.R.color.white);
        button.setPadding(0, dp12, 0, dp12);
        button.setLayoutParams(new RadioGroup.LayoutParams(-2, -2));
        button.setTag(domain);
        button.setText(domain);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the group checks a new button it unchecks the old one, which fires with
                // false; only the newly checked button writes to the field.
                if (isChecked) {
                    currentEdit.setText(domain);
                }
            }
        });
        return button;
    }

    /**
     * 保存当前选择的服务器
     */
    public final void saveCurrentDomain() {
        String current = currentEdit.getText().toString();
        // An empty field saves nothing.
        if (TextUtils.isEmpty(current)) {
            return;
        }
        DebugDomainListModel listModel = (DebugDomainListModel) DataManger.getInstance().getData(DebugDomainListModel.class);
        if (listModel == null) {
            listModel = new DebugDomainListModel();
        }
        listModel.setCurrent(current);
        // A host that is already listed is only recorded as current, so built-in or saved hosts
        // are not added to the saved list again.
        if (!domains.contains(current)) {
            listModel.addDomain(current);
        }
        DataManger.getInstance().saveData(listModel);
    }
}
