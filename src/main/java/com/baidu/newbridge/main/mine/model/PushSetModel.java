/*
 * Carries the voice help text, link and link title that PushSetActivity shows. The text fills the
 * tip view, the link, with device details added, opens when the tip is tapped, and the title
 * labels that page. Each field is null until set.
 */
package com.baidu.newbridge.main.mine.model;

import com.baidu.newbridge.utils.KeepAttr;

public class PushSetModel implements KeepAttr {
    private String voiceHelpDoucument;
    private String voiceHelpUrl;
    private String voiceHelpUrlTitle;

    public String  getVoiceHelpDoucument() {
        return voiceHelpDoucument;
    }

    public String getVoiceHelpUrl() {
        return voiceHelpUrl;
    }

    public String getVoiceHelpUrlTitle() {
        return voiceHelpUrlTitle;
    }

    public void setVoiceHelpDoucument(String voiceHelpDoucument) {
        this.voiceHelpDoucument = voiceHelpDoucument;
    }

    public void setVoiceHelpUrl(String voiceHelpUrl) {
        this.voiceHelpUrl = voiceHelpUrl;
    }

    public void setVoiceHelpUrlTitle(String voiceHelpUrlTitle) {
        this.voiceHelpUrlTitle = voiceHelpUrlTitle;
    }
}
