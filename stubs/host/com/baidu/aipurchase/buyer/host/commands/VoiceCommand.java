// Device-runner command "voice <text>": the user says text to the device's speech service, which
// hands it to the voice recognition that listens (the mini-program's recognizeVoice).
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.swan.apps.adaptation.implementation.DefaultStartVoiceRecognition;

public class VoiceCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        System.out.println(DefaultStartVoiceRecognition.hear(args) ? "said " + args : "no recognition is listening");
    }
}
