// Device-runner command "order pay|ship|agree|refuse|invoice [orderId]": the cashier or seller plays
// its part on the signed-in user's order (the newest one without an id): pay an unpaid order, ship a
// paid one, agree to or refuse its open refund, or issue the invoice applied for.
package com.baidu.aipurchase.buyer.host.commands;

import com.baidu.aipurchase.buyer.host.DeviceCommand;
import com.baidu.aipurchase.buyer.host.DeviceSession;
import com.baidu.aipurchase.buyer.host.routes.OrderRoutes;
import com.baidu.newbridge.utils.user.AccountUtils;
import com.google.gson.JsonObject;

import java.util.List;

public class OrderCommand implements DeviceCommand {
    @Override
    public void run(DeviceSession session, String args) {
        String bduss = AccountUtils.getInstance().getBduss();
        String[] words = args.trim().split("\\s+");
        List<JsonObject> orders = bduss == null ? null : OrderRoutes.visible(bduss);
        JsonObject order = orders == null || orders.isEmpty() ? null
                : words.length > 1 ? OrderRoutes.find(bduss, words[1]) : orders.get(0);
        if (order == null) {
            System.out.println("order: sign in and place an order first");
            return;
        }
        int status = OrderRoutes.status(order);
        if ("pay".equals(words[0]) && status == 100) {
            OrderRoutes.pay(order);
        } else if ("ship".equals(words[0]) && status == 200) {
            OrderRoutes.ship(order, "顺丰速运", "SF" + order.get("orderId").getAsString());
        } else if ("agree".equals(words[0]) && OrderRoutes.refundOf(order) != null) {
            OrderRoutes.agree(OrderRoutes.refundOf(order));
        } else if ("refuse".equals(words[0]) && OrderRoutes.refundOf(order) != null) {
            OrderRoutes.refuse(OrderRoutes.refundOf(order), "请先与卖家协商");
        } else if ("invoice".equals(words[0]) && order.has("invoice")) {
            OrderRoutes.issueInvoice(session.gateway, order);
        } else {
            System.out.println("order: cannot " + args + " (status " + status + ")");
            return;
        }
        System.out.println("order " + order.get("orderId").getAsString() + " now " + OrderRoutes.status(order));
    }
}
