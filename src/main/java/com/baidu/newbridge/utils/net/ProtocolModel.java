package com.baidu.newbridge.utils.net;

/**
 * A registered request class: its URL and the Class or reflect Type its response data is parsed
 * into.
 */
public class ProtocolModel {

    public UrlModel urlModel;

    public Object responseType;
}
