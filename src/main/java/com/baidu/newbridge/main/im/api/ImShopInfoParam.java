/*
 * Request body for the chat counterpart's info: the target id and its display name.
 */
package com.baidu.newbridge.main.im.api;

import com.baidu.newbridge.utils.KeepAttr;

public class ImShopInfoParam implements KeepAttr {

    public String toId;

    public String toName;

}
