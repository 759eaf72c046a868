package com.baidu.newbridge.utils.net;

/**
 * Where a request class is sent: url is host + urlPath, built by AppRequest.buildUrl.
 */
public class UrlModel {

    public String host;

    public String urlPath;

    public String url;

    /**
     * 1 for gateway pages (form params plus WebView cookies), 0 for JSON APIs.
     */
    public int requestType;
}
