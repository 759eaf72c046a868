// A device-runner command beyond the basic ones: commands/<Word>Command runs "<word> <args>".
package com.baidu.aipurchase.buyer.host;

public interface DeviceCommand {
    void run(DeviceSession session, String args) throws Exception;
}
