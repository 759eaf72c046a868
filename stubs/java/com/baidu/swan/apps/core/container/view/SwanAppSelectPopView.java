// Stand-in for the maker's closed mini-program engine: the pop-up shown over selected text in a page.
package com.baidu.swan.apps.core.container.view;

public class SwanAppSelectPopView {
    /**
     * An item a host added to the pop-up.
     */
    /** A mini-program's own item of the pop-up: its menu id, title and place. */
    public static class PopViewCustomItem {
        public String id;
        public String name;
        public int index;
    }
}
