/*
 * Builds a menu from two parallel resource arrays, titles and icons, and adds one item view per
 * visible menu item through the subclass factory createItemView. A click on an item stores its
 * position, requests a new layout pass and forwards the position to the ClientMenuHandler given to
 * initialize. isShiftingMode decides whether to shift from a label mode and a child count, and
 * getLabelVisibilityMode supplies the fixed mode.
 */
package navigation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

import app.vpn.settings.ClientMenuHandler;

import dev.master.rbsuper.plus.R;

import java.util.ArrayList;

public abstract class NavigationMenuView extends ViewGroup {
    // Label visibility modes: -1 auto, 0 selected only, 1 labelled, 2 unlabelled
    private final int labelVisibilityMode = -1;
    /**
     * Starts at 0 and is changed only by an item click; it is the same index that is passed to the
     * handler.
     */
    private int selectedItemPosition;
    private final MenuBuilder menu = new MenuBuilder();

    public NavigationMenuView(Context context) {
        super(context);
    }

    public abstract NavigationItemView createItemView(Context context);

    /**
     * Title i is paired with icon entry i, and an icon entry that is not a resource gives icon id
     * 0.
     */
    public void initialize(ClientMenuHandler handler) {
        Resources res = getResources();
        String[] titles = res.getStringArray(R.array.menu_titles);
        TypedArray icons = res.obtainTypedArray(R.array.menu_icons);
        for (int i = 0; i < titles.length; i++) {
            menu.add(titles[i], icons.getResourceId(i, 0));
        }
        // Recycled only after every id has been read, because a TypedArray must not be used once
        // recycled.
        icons.recycle();
        // Item views are added in the order of the visible items, so child index i is list
        // position i, and that is the position the click reports.
        ArrayList<MenuBuilder.Item> items = menu.getVisibleItems();
        for (int i = 0; i < items.size(); i++) {
            NavigationItemView itemView = createItemView(getContext());
            itemView.bind(items.get(i));
            // The loop variable is not effectively final, so each listener captures its own copy
            // of the index instead.
            int position = i;
            itemView.setOnClickListener(v -> {
                selectedItemPosition = position;
                // The layout request comes before the handler call, so the new selection is
                // already in place when the handler acts.
                requestLayout();
                handler.onItemSelected(position);
            });
            addView(itemView);
        }
    }

    public MenuBuilder getMenu() {
        return menu;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public int getLabelVisibilityMode() {
        return labelVisibilityMode;
    }

    // Auto mode shifts with more than 3 items; otherwise only the "selected only" mode shifts
    public boolean isShiftingMode(int mode, int childCount) {
        // Example: mode -1 with 4 children gives true and with 3 children gives false, while modes
        // 1 and 2 give false at any count.
        return mode == -1 ? childCount > 3 : mode == 0;
    }
}
