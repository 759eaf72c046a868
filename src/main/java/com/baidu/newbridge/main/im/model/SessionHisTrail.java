package com.baidu.newbridge.main.im.model;

import com.baidu.newbridge.utils.KeepAttr;

import java.util.HashMap;

/**
 * One entry of a session's visit trail. The app never reads it; it keeps every key the server sent
 * so the trail goes back unchanged with send, click and history requests.
 */
public class SessionHisTrail extends HashMap<String, Object> implements KeepAttr {
}
