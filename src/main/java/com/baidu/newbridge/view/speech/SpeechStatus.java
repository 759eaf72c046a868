/*
 * Recording states: started, stopped, canceled, exited, or no state.
 */
package com.baidu.newbridge.view.speech;

/**
 * 语音录音状态
 */
public enum  SpeechStatus {
    START,STOP,CANCELED, EXIT,NONE
}
