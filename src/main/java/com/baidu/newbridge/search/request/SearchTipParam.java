/*
 * Empty request type that SearchRequest registers against the gateway URL built from /s/msugajax,
 * with a raw String as the response.
 */
package com.baidu.newbridge.search.request;

import com.baidu.newbridge.utils.KeepAttr;

public class SearchTipParam implements KeepAttr {
}
