/*
 * Class with no fields or methods.
 */
package com.baidu.newbridge.main.im.model;

public class ChatMsgType {

}
