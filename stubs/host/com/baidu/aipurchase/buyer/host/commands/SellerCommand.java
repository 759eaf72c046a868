// Device-runner command "seller <text>": the seller plays its part and writes text in the chat open
// on top (or the signed-in user's latest chat); the app's polling brings it in. "seller offsale
// <goodsId>": the seller takes the goods off sale (carts then list it among the expired goods).
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.routes.DetailRoutes;
import com.baidu.aipurchase.buyer.host.routes.ImRoutes;
import com.baidu.newbridge.main.im.activity.ChatActivity;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.JsonObject;

public class SellerCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        if (args.startsWith("offsale ")) {
            JsonObject goods = DetailRoutes.goods(session.gateway, args.substring(8).trim());
            if (goods != null) {
                goods.addProperty("online", false);
            }
            System.out.println(goods == null ? "seller: no goods " + args.substring(8)
                    : "seller: " + goods.get("id").getAsString() + " off sale");
            return;
        }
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
