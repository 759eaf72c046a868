package com.baidu.newbridge.main.home.request;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 推荐
 *
 */
public class RecommendParams implements KeepAttr {
    // 第几页
    public String page;
}
