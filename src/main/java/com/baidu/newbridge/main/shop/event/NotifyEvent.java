/*
 * Field-less event type; receivers can tell it apart only by class.
 */
package com.baidu.newbridge.main.shop.event;

import com.baidu.newbridge.utils.KeepAttr;

public class NotifyEvent implements KeepAttr {
}
