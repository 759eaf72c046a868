/*
 * Keeps a static registry from module name to BAModuleModel, plus one global configuration. init
 * must run before the first module is added. Registration checks that the start class is an
 * Activity, applies the global defaults and then an optional BABaseConfig subclass to the model,
 * and stores it under its name. Sub-modules can be attached only to a module already registered,
 * and findModuleName maps an activity class name back to its module for BAModuleStack.
 */
package com.baidu.barouter.manger;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.barouter.config.BABaseConfig;
import com.baidu.barouter.model.BAGlobalConfig;
import com.baidu.barouter.model.BAModuleModel;
import com.baidu.barouter.utils.EmptyUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * @Subject < 模块管理器 >(这个类主要是用来注册模块，注册的模块信息会被放到Map集合里，方便进行取用)
 */
public class BAModuleManger {

    /**
     * 存放模块的集合
     * => 键: 模块的名称
     * => 值: 模块的组织信息
     */
    public static HashMap<String, BAModuleModel> modules = new HashMap<>();

    /**
     * 全局配置
     */
    public static BAGlobalConfig globalConfig;

    /**
     * 初始化
     *
     * @param config 全局配置
     */
    public static void init(BAGlobalConfig config) {
        // Any module already present means init came too late, since applyConfig ran for it
        // without this global config.
        if (modules.size() != 0) {
            throw new RuntimeException("please call init() before call addModule()");
        }
        globalConfig = config;
    }


    /**
     * 注册模块（简化方法）
     *
     * @param name       模块名称
     * @param startClass 模块开启支持的页面
     */

    public static void registerModule(String name, Class startClass) {
        registerActivityModule(name, startClass, null);
    }



    /**
     * 注册模块（完整方法）
     *
     * @param name         模块名称
     * @param startClass   模块开启支持的页面
     * @param configCls    模块的配置信息
     */

    public static void registerActivityModule(String name, Class startClass, Class configCls) {
        Objects.requireNonNull(startClass, "startClass is null");
        // Rejects non-Activity classes at registration, so modules registered through here always
        // have an Activity start class.
        if (!Activity.class.isAssignableFrom(startClass)) {
            throw new IllegalArgumentException(startClass.getName()
                    + "is not an Activity");
        }
        addModule(name, new BAModuleModel(name, startClass), configCls);
    }

    /**
     * 添加Module
     *
     * @param moduleName    主module name
     * @param module        Module
     * @param configCls     模块的配置信息
     */
    public static void addModule(String moduleName, BAModuleModel module, Class configCls) {

        // Empty names are reported as NullPointerException, the same as null ones.
        if (TextUtils.isEmpty(moduleName)) {
            throw new NullPointerException("name is null");
        }

        Objects.requireNonNull(module, "model is null");

        // Config runs before the put, so a module appears in the map only once configured; a
        // second module with the same name replaces the first.
        applyConfig(module, configCls);

        modules.put(moduleName, module);
    }

    /**
     * 配置Module
     *
     * @param model 模块信息
     */
    public static void applyConfig(BAModuleModel model, Class configCls) {
        // 应用全局配置
        BAGlobalConfig globalConfig = BAModuleManger.getGlobalConfig();
        if (globalConfig != null) {
            // 全局配置：应用默认子模块
            if (EmptyUtils.isNotEmpty(globalConfig.getDefaultSubModules())) {
                // Global default sub-modules are added to each module registered while a global
                // config is set.
                model.addSubModules(globalConfig.getDefaultSubModules());
            }
            // 全局配置：应用动画配置
            if ((model.anim == null)) {
                // The global animation is only a default: a model that already has an animation
                // keeps it.
                if (globalConfig.getDefaultAnim() != null) {
                    model.anim = globalConfig.getDefaultAnim();
                }
            }
        }

        // A class that is not a BABaseConfig subclass is ignored without error.
        if (configCls != null && BABaseConfig.class.isAssignableFrom(configCls)) {
            BABaseConfig config = null;
            try {
                // Needs an accessible no-argument constructor; if creation fails the stack trace
                // is printed and the module is registered without this config.
                config = (BABaseConfig) configCls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (config != null) {
                // Runs after the global defaults, so configure can replace the default animation
                // set above.
                config.apply(model);
            }
        }
    }


    /**
     * 添加打开模块的某个页面
     *
     * @param majorName    主模块
     * @param subModuleName 副模块
     */
    public static void addSubModule(String majorName, String subModuleName) {
        if (TextUtils.isEmpty(subModuleName)) {
            throw new NullPointerException("subModuleName is null");
        }
        if (TextUtils.isEmpty(majorName)) {
            throw new NullPointerException("moduleName is null");
        }
        attachSubModule(majorName, subModuleName);
    }

    /**
     * 添加打开模块的某个页面
     *
     * @param majorName 模块名称
     * @param subName   模块对应的页面
     */
    public static void attachSubModule(String majorName, String subName) {

        if (TextUtils.isEmpty(majorName)) {
            throw new NullPointerException("name is null");
        }

        if (TextUtils.isEmpty(subName)) {
            throw new NullPointerException("subName is null");
        }

        BAModuleModel model = modules.get(majorName);
        // Sub-modules cannot be attached before their major module is registered.
        Objects.requireNonNull(model, "please add major module first");
        model.addSubModule(subName);
    }


    /**
     * 查找Activity类名对应的注册模块信息
     *
     * @param activityClsName Activity类名
     * @return module名字, 不存在时返回null
     */
    public static String findModuleName(String activityClsName) {
        if (TextUtils.isEmpty(activityClsName)) {
            return null;
        }
        // Linear scan comparing fully qualified class names; if two modules share a start class,
        // the one returned depends on HashMap iteration order.
        for (Map.Entry<String, BAModuleModel> memo : modules.entrySet()) {
            BAModuleModel model = memo.getValue();
            if (model != null && model.startClass != null
                    && activityClsName.equals(model.startClass.getName())) {
                return memo.getKey();
            }
        }
        return null;
    }

    /**
     * 获取全局配置
     */
    public static BAGlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    /**
     * 获取指定模块配置
     */
    public static BAModuleModel getModule(String name) {
        return modules.get(name);
    }


}
