/*
 * Opens the Passport account center for the current login and closes itself at once, so it shows
 * no screen of its own: the title bar is hidden and the layout id is 0. When the account center
 * reports that login is needed, it opens the LOGIN module and tells the result once login
 * succeeds.
 */
package com.baidu.newbridge.main.mine.account;

import com.baidu.barouter.BARouter;
import com.baidu.newbridge.common.LoadingBaseActivity;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.result.AccountCenterResult;

public class AccountMangerActivity extends LoadingBaseActivity {
    @Override
    public void initContentView() {
        hideTitleBar();
    }

    @Override
    public void onErrorRetry() {
        final AccountCenterDTO dto = new AccountCenterDTO();
        dto.bduss = AccountUtils.getInstance().getBduss();
        dto.paramsList.add(AccountCenterDTO.HIDE_PERSONAL_DATA);
        PassportSDK.getInstance().loadAccountCenter(new AccountCenterCallback() {
            @Override
            public void onSocialBind(String socialType) {

            }

            @Override
            public void onBdussChange() {
                super.onBdussChange();
            }

            @Override
            public void onFinish(final AccountCenterResult result) {
                // Only when the DTO's handleLogin is set and the code is -10001 does it start
                // login. Any other outcome, or a login that returns no data or a false
                // INTENT_LOGIN_STATE, ends without calling loginSuc.
                if (dto.handleLogin && result.getResultCode() == -10001) {
                    BARouter.openModuleWithCallback(AccountMangerActivity.this.context, "LOGIN", (resultCode, data) -> {
                        if (data != null && data.getBooleanExtra("INTENT_LOGIN_STATE", false)) {
                            result.loginSuc();
                        }
                    });
                }
            }
        }, dto);
        // Called right after the asynchronous load starts, before any callback runs, so the login
        // route uses this activity's context after it has begun finishing.
        finish();
    }

    @Override
    public int getContentLayoutResId() {
        return 0;
    }
}
