package com.baidu.swan.apps.ioc.interfaces

import org.json.JSONObject

interface IUBCUserDuration {

    /**
     * beginDuration
     * @param sessionId sessionId
     * @param eventId eventId
     */
    fun beginDuration(sessionId: String, eventId: String)

    /**
     *  endDuration
     *
     * @param sessionId sessionId
     * @param eventId eventId
     */
    fun endDuration(sessionId: String, eventId: String)


    /**
     * Besides the session and event ids, this takes a label and a JSON value describing the
     * recorded duration.
     */
    fun recordDuration(sessionId: String, eventId: String, label: String, value: JSONObject)

}
