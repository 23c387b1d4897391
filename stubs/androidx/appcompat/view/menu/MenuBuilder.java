// A small working replacement for androidx.appcompat.view.menu.MenuBuilder, which no registry here
// serves: a list of items (title and icon), every one of them visible.
package androidx.appcompat.view.menu;

import java.util.ArrayList;

public class MenuBuilder {
    private final ArrayList<Item> items = new ArrayList<>();

    public static class Item {
        public final CharSequence title;
        public final int icon;

        public Item(CharSequence title, int icon) {
            this.title = title;
            this.icon = icon;
        }
    }

    public void add(CharSequence title, int icon) {
        items.add(new Item(title, icon));
    }

    public ArrayList<Item> getVisibleItems() {
        return items;
    }
}
