/*
 * Opens a typed URL in the H5 module. The edit field starts with a fixed dev address. The ok
 * button passes the field's text to BARouter as INTENT_URL for module "H5". Every edit is written
 * to preferences under "h5debug".
 */
package com.baidu.newbridge.debug.h5;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.BARouter;
import com.baidu.barouter.model.BARouterModel;
import com.baidu.crm.customui.titlebar.BGATitleBar;
import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.activity.BaseFragActivity;

public class H5DebugActivity extends BaseFragActivity {
    @Override
    public void prepareHeaderView() {

    }

    @Override
    public void prepareFooterView() {

    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_debug;
    }

    @Override
    public void init() {
        BGATitleBar bgaTitleBar = findViewById(R.id.title_bar);
        // Only the back action is handled, and it finishes the screen; the other title-bar
        // callbacks do nothing.
        bgaTitleBar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSecondClick() {

            }
        });

        final EditText editText = findViewById(com.baidu.crm.customui.R.id.edit);
        // The text is set before the watcher is attached, so this prefill is not written to
        // preferences.
        editText.setText("http://dev-four.example:8030/m/s?q=%E9%92%A2%E6%9D%90");
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BARouterModel moduleModel = new BARouterModel();
                moduleModel.setModuleName("H5");
                // The URL is read when ok is clicked, so edits made after init are used.
                moduleModel.addParams("INTENT_URL", editText.getText().toString());
                BARouter.open(H5DebugActivity.this, moduleModel);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, so the stored value follows each keystroke.
                PreferencesUtil.putString("h5debug", editText.getText().toString());
            }
        });
    }
}
