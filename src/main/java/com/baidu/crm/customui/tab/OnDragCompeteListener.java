package com.baidu.crm.customui.tab;

/**
 * Listener slot that MainTabView only stores and hands back; it defines no callback.
 */
public interface OnDragCompeteListener {
}
