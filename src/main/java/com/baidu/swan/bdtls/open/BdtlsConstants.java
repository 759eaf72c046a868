/*
 * Holds static constants: the server URL, read once from the runtime context when the class loads,
 * and the bdtls endpoint built from it.
 */
package com.baidu.swan.bdtls.open;

import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;

public class BdtlsConstants {
    /**
     * server url
     */
    public static final String serverUrl = BdtlsRuntime.getContext().getServerUrl();
    /**
     * bdtls url
     */
    public static final String bdtlsUrl = serverUrl + "/bdtls";
    public static final byte[] headerBytes = new byte[]{0x00, (byte) 0x9e};
}
