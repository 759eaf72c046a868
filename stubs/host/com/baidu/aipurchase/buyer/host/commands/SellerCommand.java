// Device-runner command "seller <text>": the seller plays its part and writes text in the chat open
// on top (or the signed-in user's latest chat); the app's polling brings it in.
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.utils.user.AccountUtils;

public class SellerCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        String bduss = AccountUtils.getInstance().getBduss();
        if (bduss == null || args.isEmpty()) {
            System.out.println("seller: sign in first, and give a text");
            return;
        }
        String sessionId = session.top() instanceof ChatActivity && ((ChatActivity) session.top()).session != null
                ? ((ChatActivity) session.top()).session.getSessionId() : null;
        ImRoutes.Msg msg = ImRoutes.sellerSays(bduss, sessionId, args);
        System.out.println(msg == null ? "seller: no chat" : "seller wrote message " + msg.id);
    }
}
