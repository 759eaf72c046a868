/*
 * Request body for the voice-document lookup, filled by MineRequest.getVoiceDocuUrl.
 */
package com.baidu.newbridge.main.mine.request;

import com.baidu.newbridge.utils.KeepAttr;

public class PushSetParams implements KeepAttr {

    public String key;

    public String brandName;

    public String versionNo;


}
