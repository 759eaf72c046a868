// Device-runner command "pick <json>" or "pick none": the user's choice on the sign-in SDK's address
// page the next time the app opens it: a listed address ({"addrId": ...}), a new one entered there
// ({"name", "mobile", "addrInfo"}), or none (the page closed without a choice). It prints the
// addresses the page lists.
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class PickCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        SapiAccount account = PassportSDK.session();
        if (account != null && PassportSDK.addressBook != null) {
            System.out.println("pick: the page lists " + PassportSDK.addressBook.list(account.bduss));
        }
        if ("none".equals(args.trim())) {
            PassportSDK.chosenAddress = null;
            System.out.println("pick: none");
            return;
        }
        Map<String, String> address = new LinkedHashMap<>();
        JsonParser.parseString(args).getAsJsonObject().entrySet()
                .forEach(e -> address.put(e.getKey(), e.getValue().getAsString()));
        PassportSDK.chosenAddress = address;
        System.out.println("pick: " + address);
    }
}
