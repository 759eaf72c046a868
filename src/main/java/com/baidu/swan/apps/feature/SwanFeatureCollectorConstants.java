package com.baidu.swan.apps.feature;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 特征收集常量
 */
public class SwanFeatureCollectorConstants {
    /**
     * 回调结果类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType {
    }
}
