package com.baidu.poly.dialog;

/**
 * 提供对话框文案中 "x" 占位符的替换内容
 */
public interface PlaceholderProvider {


    /**
     * @return 是否替换占位符
     */
    boolean isPlaceholderEnabled();

    /**
     * @return 替换占位符的文本
     */
    String getPlaceholder();
}
