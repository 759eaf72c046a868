package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.newbridge.module.LoginIntercept;

/**
 * Modules that need a valid login: LoginIntercept sends a logged-out user to LOGIN first.
 */
public class NeedLoginConfig extends BABaseConfig {
    @Override
    public void configure(BAModuleModel model) {
        model.addIntercept(new LoginIntercept());
    }
}
