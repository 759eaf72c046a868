// Stand-in for the maker's closed mini-program engine: the long-press menu of an image in a page,
// shown as a pop-up menu over the page's view.
package com.baidu.swan.apps.view.menu;

import android.view.View;
import android.widget.PopupMenu;

import com.baidu.swan.apps.res.widget.menu.BdMenuItem;

import java.util.ArrayList;
import java.util.List;

public class SwanImageMenu {
    public final View anchor;
    public final List<BdMenuItem> items = new ArrayList<>();
    public BdMenuItem.OnItemClickListener listener;
    public PopupMenu popup;

    public SwanImageMenu(View anchor) {
        this.anchor = anchor;
    }

    /** An engine item: its id and the string resource of its title. */
    public void addMenuItem(int itemId, int titleRes) {
        items.add(new BdMenuItem(itemId, anchor.getContext().getString(titleRes)));
    }

    public void addCustomMenuItem(int itemId, String title) {
        items.add(new BdMenuItem(itemId, title));
    }

    public void setOnItemClickListener(BdMenuItem.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup = new PopupMenu(anchor.getContext(), anchor);
        for (BdMenuItem item : items) {
            popup.getMenu().add(0, item.itemId, 0, item.title);
        }
        popup.setOnMenuItemClickListener(clicked -> {
            for (BdMenuItem item : items) {
                if (item.itemId == clicked.getItemId() && listener != null) {
                    listener.onClick(item);
                }
            }
            return true;
        });
        popup.show();
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }
}
