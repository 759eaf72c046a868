// Device-runner command "api <name> [json]": what the mini-program engine does when a page calls
// one of its APIs (a @BindApi method) by name: the JSON goes to the API with the screen in front
// as context; it prints the API's immediate answer and then each answer sent to the page's "cb".
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.searchbox.unitedscheme.UnitedSchemeBaseDispatcher;
import com.baidu.swan.apps.api.result.SwanApiResult;

public class ApiCommand implements DeviceCommand {

    @Override
    public void run(DeviceSession session, String args) throws Exception {
        String[] parts = args.split(" ", 2);
        SchemeCommand.Page page = new SchemeCommand.Page();
        SwanApiResult result = UnitedSchemeBaseDispatcher.get().callApi(session.top(), parts[0],
                parts.length > 1 ? parts[1] : null, page);
        System.out.println("api " + parts[0] + " " + (result == null ? "unknown" : result));
        page.printAnswers(result != null);
    }
}
