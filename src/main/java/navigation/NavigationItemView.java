/*
 * Inflates a layout chosen by the subclass into itself and finds its icon and label. It gives the
 * icon a top margin and the label a bottom margin of one dimension the subclass names, and bind
 * then copies a menu item's icon resource and title into those two views.
 */
package navigation;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import dev.master.rbsuper.plus.R;

public abstract class NavigationItemView extends FrameLayout {
    private final ImageView icon;
    private final TextView label;

    public NavigationItemView(Context context) {
        super(context);
        // The constructor calls the abstract getItemLayoutResId, which runs before the subclass's
        // own field initializers, so subclasses must answer without them. The layout must hold
        // views with ids menu_item_icon and menu_item_label.
        LayoutInflater.from(context).inflate(getItemLayoutResId(), this, true);
        icon = findViewById(R.id.menu_item_icon);
        label = findViewById(R.id.menu_item_label);
        // The casts below assume both views carry FrameLayout.LayoutParams; any other params type
        // makes them throw ClassCastException.
        int margin = getResources().getDimensionPixelSize(getItemDefaultMarginResId());
        ((LayoutParams) icon.getLayoutParams()).topMargin = margin;
        ((LayoutParams) label.getLayoutParams()).bottomMargin = margin;
    }

    public abstract int getItemLayoutResId();

    public abstract int getItemDefaultMarginResId();

    public void bind(MenuBuilder.Item item) {
        icon.setImageResource(item.icon);
        label.setText(item.title);
    }
}
