package com.baidu.newbridge.module.config;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAModuleModel;

/**
 * Goods detail is open to everyone, logged in or not: it adds no login intercept and keeps the
 * global animation. Buying, chatting and saving ask for login from the screen itself.
 */
public class GoodsDetailConfig extends BABaseConfig {
    @Override
    public void configure(BAModuleModel model) {
    }
}
