/*
 * Request body for group reminders; it carries only a fixed path and no params.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderGroupRemindParam implements KeepAttr {

    public String path = "/c/orders/group";


}
