package com.baidu.swan.bdtls.open;

/**
 * 宿主配置
 */
public class BdtlsHostConfig {
    /**
     * 请求host
     */
    public String host = "";
    /**
     * 配置过期时间
     */
    public Long expireTime = 0L;
}
