/*
 * Empty final class with no members, state or behavior.
 */
package com.baidu.newbridge.search.adapter;

public final class SearchAdapterPlaceholder {

}
