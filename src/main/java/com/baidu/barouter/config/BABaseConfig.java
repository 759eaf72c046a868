package com.baidu.barouter.config;

import com.baidu.barouter.model.BAModuleModel;

/**
 * @Subject <添加模块时的通用配置>(如添加模块时的 启动动画 等 )
 * @summary <本部分会在 BAModuleManger#applyConfig 中被调用 >
 */
public abstract class BABaseConfig {

    /**
     * Called on registration; runs the subclass configure on the module.
     */
    public void apply(BAModuleModel model) {
        configure(model);
    }

    /**
     * 配置
     *
     * @param model 配置
     */
    public abstract void configure(BAModuleModel model);
}
