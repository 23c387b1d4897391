package bottomnav;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import dev.master.rbsuper.plus.R;

import java.util.ArrayList;
import java.util.List;

import navigation.NavigationItemView;
import navigation.NavigationMenuView;

public class BottomNavigationMenuView extends NavigationMenuView {
    public final int activeItemMaxWidth;
    public final int activeItemMinWidth;
    public boolean itemHorizontalTranslationEnabled;
    public final int itemMaxWidth;
    public final int itemMinWidth;
    public final List<Integer> itemWidths = new ArrayList<>();

    @Override
    public NavigationItemView createItemView(Context context) {
        return new BottomNavigationItemView(context);
    }

    public BottomNavigationMenuView(Context context) {
        super(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        Resources res = getResources();
        itemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        itemMinWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        activeItemMaxWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        activeItemMinWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        int height = b - t;
        int used = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Right-to-left layouts place children from the right edge
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    int right = width - used;
                    child.layout(right - child.getMeasuredWidth(), 0, right, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int activeCount;
        int count;
        MenuBuilder menu = getMenu();
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int visibleCount = menu.getVisibleItems().size();
        int childCount = getChildCount();
        this.itemWidths.clear();
        int heightSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), View.MeasureSpec.EXACTLY);
        if (isShiftingMode(getLabelVisibilityMode(), visibleCount) && this.itemHorizontalTranslationEnabled) {
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = this.activeItemMinWidth;
            if (activeChild.getVisibility() != View.GONE) {
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, View.MeasureSpec.AT_MOST), heightSpec);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            if (activeChild.getVisibility() != View.GONE) {
                activeCount = 1;
            } else {
                activeCount = 0;
            }
            int inactiveCount = visibleCount - activeCount;
            int activeWidth = Math.min(activeItemWidth, Math.min(size - (this.itemMinWidth * inactiveCount), this.activeItemMaxWidth));
            int extra = size - activeWidth;
            if (inactiveCount != 0) {
                count = inactiveCount;
            } else {
                count = 1;
            }
            int inactiveWidth = Math.min(extra / count, this.itemMaxWidth);
            int remainder = extra - (inactiveWidth * inactiveCount);
            for (int i = 0; i < childCount; i++) {
                int width = 0;
                if (getChildAt(i).getVisibility() != View.GONE) {
                    int itemWidth = i == getSelectedItemPosition() ? activeWidth : inactiveWidth;
                    if (remainder > 0) {
                        itemWidth++;
                        remainder--;
                    }
                    width = itemWidth;
                }
                this.itemWidths.add(width);
            }
        } else {
            if (visibleCount != 0) {
                count = visibleCount;
            } else {
                count = 1;
            }
            int itemWidth = Math.min(size / count, this.activeItemMaxWidth);
            int remainder = size - (visibleCount * itemWidth);
            for (int i = 0; i < childCount; i++) {
                int width = 0;
                if (getChildAt(i).getVisibility() != View.GONE) {
                    width = itemWidth;
                    if (remainder > 0) {
                        width = itemWidth + 1;
                        remainder--;
                    }
                }
                this.itemWidths.add(width);
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                child.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths.get(i), View.MeasureSpec.EXACTLY), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(totalWidth, View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
    }
}
