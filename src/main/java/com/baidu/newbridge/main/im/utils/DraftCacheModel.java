/*
 * Draft key to DraftData map, loaded and saved whole by DraftManager.
 */
package com.baidu.newbridge.main.im.utils;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

public class DraftCacheModel extends HashMap<String, DraftData> implements KeepAttr {
}
