/*
 * Takes the two typed fields to the sign-in SDK on a button tap. A refused login only shows a
 * toast and keeps the screen open; a successful one clears the account's authorize-error flag,
 * posts a login event, sets the result, opens the target module and closes.
 */
package com.baidu.newbridge.login.activity;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.aipurchase.buyer.R;
import com.baidu.crm.utils.toast.ToastUtil;
import com.baidu.newbridge.activity.BaseFragActivity;
import com.baidu.newbridge.login.event.LoginEvent;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sapi2.SapiAccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Sign-in: an account and a password go to the sign-in SDK. On success the caller gets
 * INTENT_LOGIN_STATE true and the module that needed the login opens.
 */
public class LoginActivity extends BaseFragActivity {
    public EditText accountView;
    public EditText passwordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        accountView = findViewById(R.id.login_account);
        passwordView = findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(v -> login());
    }

    /**
     * The result must be set before finish, or the caller would not receive INTENT_LOGIN_STATE.
     */
    public final void login() {
        // Empty input reaches the SDK unchanged; the toast shows on any false return.
        if (!SapiAccountManager.getInstance().login(accountView.getText().toString(),
                passwordView.getText().toString())) {
            ToastUtil.showToast("请输入账号和密码");
            return;
        }
        AccountUtils.getInstance().setAuthorizeError(false);
        EventBus.getDefault().post(new LoginEvent(LoginEvent.TYPE_LOGIN));
        setResult(RESULT_OK, new Intent().putExtra("INTENT_LOGIN_STATE", true));
        startTargetModule(null);
        finish();
    }

    /**
     * The base class's layout hooks and data load have nothing to do here, since init does all the
     * set-up.
     */
    @Override
    public void prepareHeaderView() {
    }

    @Override
    public void prepareContentView() {
    }

    @Override
    public void prepareFooterView() {
    }

    @Override
    public void loadData() {
    }
}
