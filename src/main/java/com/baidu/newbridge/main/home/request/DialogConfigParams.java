/*
 * Parameters for the dialog config path: config key, config name and passportId, all public
 * strings.
 */
package com.baidu.newbridge.main.home.request;

import com.baidu.newbridge.utils.KeepAttr;

public class DialogConfigParams implements KeepAttr {
    public String configKey;
    public String configName;
    public String passportId;
}
