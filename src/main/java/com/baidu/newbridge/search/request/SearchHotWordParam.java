/*
 * Empty request type that SearchRequest registers against the gateway URL built from /s/hotajax,
 * with a list of strings as the response.
 */
package com.baidu.newbridge.search.request;

import com.baidu.newbridge.utils.KeepAttr;

public class SearchHotWordParam implements KeepAttr {
}
