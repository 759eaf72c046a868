/*
 * Event carrying the new on/off state of the SWITCH_TUIJIAN switch.
 */
package com.baidu.newbridge.main.mine.about;

public class TuijianOpenEvent {
    public boolean enabled;
}
