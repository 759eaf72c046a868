/*
 * Event type with no fields, so only its class carries meaning.
 */
package com.baidu.newbridge.main.shop.event;

import com.baidu.newbridge.utils.KeepAttr;

public class DeleteEvent implements KeepAttr {
}
