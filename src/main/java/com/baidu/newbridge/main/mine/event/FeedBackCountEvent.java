/*
 * Plain event holding one text value in content.
 */
package com.baidu.newbridge.main.mine.event;

public class FeedBackCountEvent {
    public String content;
}
