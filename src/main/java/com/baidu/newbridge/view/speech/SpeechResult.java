package com.baidu.newbridge.view.speech;

/**
 * Outcome of one recording, handed to OnSpeechListener; no listener reads a field from it yet.
 */
public class SpeechResult {
}
