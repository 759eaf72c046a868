/*
 * Callback for a recording that stops or fails with a message; each call carries a SpeechResult.
 */
package com.baidu.newbridge.view.speech;

public interface OnSpeechListener {

    /**
     * 录音暂停
     */
    void onSpeechStop(SpeechResult speechResult);

    /**
     * 录音异常
     *
     * @param msg 错误信息
     */
    void onSpeechError(String msg, SpeechResult speechResult);

}
