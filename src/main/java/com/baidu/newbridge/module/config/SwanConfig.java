package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAModuleModel;

/**
 * The mini-program screens open with the router's defaults: no login check (the mini-program asks
 * the app for a login itself, through SwanAccountAdapter) and the default transition.
 */
public class SwanConfig extends BABaseConfig {
    @Override
    public void configure(BAModuleModel model) {
    }
}
