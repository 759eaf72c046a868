// Device-runner command "publish agreement <version>" or "publish release <versionCode> [force]":
// the servers' side publishes a new privacy policy (the app asks for re-consent at its next start)
// or a new release of the app (the update service offers it, as a forced update with "force").
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.routes.SwanRoutes;

public class PublishCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        String[] words = args.trim().split("\\s+");
        if (words.length > 1 && "agreement".equals(words[0])) {
            SwanRoutes.agreementVersion = words[1];
        } else if (words.length > 1 && "release".equals(words[0])) {
            SwanRoutes.update.addProperty("versionCode", Integer.parseInt(words[1]));
            SwanRoutes.update.addProperty("versionName", "1.0." + words[1]);
            SwanRoutes.update.addProperty("force", words.length > 2 && "force".equals(words[2]) ? "1" : "0");
        } else {
            System.out.println("publish: agreement <version> | release <versionCode> [force]");
            return;
        }
        System.out.println("published " + args);
    }
}
