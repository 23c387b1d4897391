package bottomnav;

import android.content.Context;

import dev.master.rbsuper.plus.R;

import navigation.NavigationItemView;

public class BottomNavigationItemView extends NavigationItemView {
    public BottomNavigationItemView(Context context) {
        super(context);
    }

    @Override
    public int getItemDefaultMarginResId() {
        return R.dimen.design_bottom_navigation_margin;
    }

    @Override
    public int getItemLayoutResId() {
        return R.layout.design_bottom_navigation_item;
    }
}
