package com.baidu.newbridge;

import com.baidu.barouter.manger.BAModuleManger;
import com.baidu.barouter.manger.BAModuleStack;
import com.baidu.commonkit.httprequester.internal.RequestManager;
import com.baidu.newbridge.utils.user.LogoutUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric keeps static state between tests, where Android would start a new process: the
 * router's registrations (which the Application makes anew for each test) and the login are reset,
 * and requests still under way are cancelled, so their answers don't reach the next test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    @After
    public void resetProcessState() {
        RequestManager.getInstance().getQueue().cancelAll(request -> true);
        LogoutUtils.logout();
        BAModuleManger.modules.clear();
        BAModuleManger.globalConfig = null;
        BAModuleStack.stack.clear();
    }
}
