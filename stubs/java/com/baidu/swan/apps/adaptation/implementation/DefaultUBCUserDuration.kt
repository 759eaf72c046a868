// Stand-in for the maker's closed mini-program engine: the engine's default user-duration
// statistics for hosts that give none; it records nothing.
package com.baidu.swan.apps.adaptation.implementation

import com.baidu.swan.apps.ioc.interfaces.IUBCUserDuration
import org.json.JSONObject

class DefaultUBCUserDuration : IUBCUserDuration {
    override fun beginDuration(sessionId: String, eventId: String) {}

    override fun endDuration(sessionId: String, eventId: String) {}

    override fun recordDuration(sessionId: String, eventId: String, label: String, value: JSONObject) {}
}
