/*
 * Empty request type that SearchRequest registers against the gateway URL built from /c/a, with
 * SearchResultModel as the response.
 */
package com.baidu.newbridge.search.request;

import com.baidu.newbridge.utils.KeepAttr;

public class SearchSellerListParam implements KeepAttr {
}
