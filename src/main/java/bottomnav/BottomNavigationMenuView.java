package bottomnav;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.MenuBuilder;

import dev.master.rbsuper.plus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import navigation.NavigationItemView;
import navigation.NavigationMenuView;
import viewsupport.PropertyAnimatorHandle;
import viewsupport.ViewSupport;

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
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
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
            if (child.getVisibility() != 8) {
                WeakHashMap<View, PropertyAnimatorHandle> weakHashMap = ViewSupport.animatorMap;
                // Right-to-left layouts place children from the right edge
                if (ViewSupport.LayoutHelper.getLayoutDirection(this) == 1) {
                    int i2 = width - used;
                    child.layout(i2 - child.getMeasuredWidth(), 0, i2, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int i;
        int count;
        MenuBuilder menu = getMenu();
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int visibleCount = menu.l().size();
        int count2 = getChildCount();
        this.itemWidths.clear();
        int inactiveItemWidth = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec), 1073741824);
        if (isShiftingMode(getLabelVisibilityMode(), visibleCount) && this.itemHorizontalTranslationEnabled) {
            View activeChild = getChildAt(getSelectedItemPosition());
            int activeItemWidth = this.activeItemMinWidth;
            if (activeChild.getVisibility() != 8) {
                activeChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeItemMaxWidth, Integer.MIN_VALUE), inactiveItemWidth);
                activeItemWidth = Math.max(activeItemWidth, activeChild.getMeasuredWidth());
            }
            if (activeChild.getVisibility() != 8) {
                i = 1;
            } else {
                i = 0;
            }
            int inactiveCount = visibleCount - i;
            int activeItemWidth2 = Math.min(activeItemWidth, Math.min(size - (this.itemMinWidth * inactiveCount), this.activeItemMaxWidth));
            int extra = size - activeItemWidth2;
            if (inactiveCount != 0) {
                count = inactiveCount;
            } else {
                count = 1;
            }
            int inactiveItemWidth2 = Math.min(extra / count, this.itemMaxWidth);
            int extra2 = extra - (inactiveItemWidth2 * inactiveCount);
            for (int i2 = 0; i2 < count2; i2++) {
                int i3 = 0;
                if (getChildAt(i2).getVisibility() != 8) {
                    int itemWidth = i2 == getSelectedItemPosition() ? activeItemWidth2 : inactiveItemWidth2;
                    if (extra2 > 0) {
                        itemWidth++;
                        extra2--;
                    }
                    i3 = itemWidth;
                }
                this.itemWidths.add(Integer.valueOf(i3));
            }
        } else {
            if (visibleCount != 0) {
                count = visibleCount;
            } else {
                count = 1;
            }
            int size2 = Math.min(size / count, this.activeItemMaxWidth);
            int modifier = size - (visibleCount * size2);
            for (int i4 = 0; i4 < count2; i4++) {
                int i5 = 0;
                if (getChildAt(i4).getVisibility() != 8) {
                    i5 = size2;
                    if (modifier > 0) {
                        i5 = size2 + 1;
                        modifier--;
                    }
                }
                this.itemWidths.add(Integer.valueOf(i5));
            }
        }
        int max2 = 0;
        for (int i6 = 0; i6 < count2; i6++) {
            View child = getChildAt(i6);
            if (child.getVisibility() != 8) {
                child.measure(View.MeasureSpec.makeMeasureSpec(this.itemWidths.get(i6).intValue(), 1073741824), inactiveItemWidth);
                child.getLayoutParams().width = child.getMeasuredWidth();
                max2 += child.getMeasuredWidth();
            }
        }
        setMeasuredDimension(max2, View.MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled2) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled2;
    }
}
