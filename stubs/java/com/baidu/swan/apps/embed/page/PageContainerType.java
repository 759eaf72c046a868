// Stand-in for the maker's closed mini-program engine: what holds a mini-program page.
package com.baidu.swan.apps.embed.page;

public enum PageContainerType {
    /**
     * A page embedded in a host view.
     */
    EMBED,
    /**
     * A page in a fragment of the mini-program activity.
     */
    FRAGMENT
}
