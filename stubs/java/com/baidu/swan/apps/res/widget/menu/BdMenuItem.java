// Stand-in for the maker's closed mini-program engine: one item of its pop-up menus.
package com.baidu.swan.apps.res.widget.menu;

public class BdMenuItem {
    public final int itemId;
    public final CharSequence title;

    public BdMenuItem(int itemId, CharSequence title) {
        this.itemId = itemId;
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public interface OnItemClickListener {
        void onClick(BdMenuItem item);
    }
}
