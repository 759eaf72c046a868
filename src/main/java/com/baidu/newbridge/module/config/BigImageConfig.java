package com.baidu.newbridge.module.config;

import com.baidu.aipurchase.buyer.R;
import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAActivityAnim;
import com.baidu.barouter.model.BAModuleModel;

/**
 * The big-image viewer fades in over the page whose picture was tapped.
 */
public class BigImageConfig extends BABaseConfig {
    @Override
    public void configure(BAModuleModel model) {
        model.anim = new BAActivityAnim(R.anim.fadein, R.anim.fadeout);
    }
}
