/*
 * Takes the bottom bar's menu view from the fully set-up activity and lays it out at exactly 320
 * by 56 px, so the item geometry does not depend on the device. Fixed mode must give five equal
 * items, and shifting mode must widen the clicked item. Right-to-left layout must mirror the
 * order. A table of cases pins down when isShiftingMode is true.
 */
package navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import bottomnav.BottomNavigationMenuView;

import dev.master.rbsuper.plus.R;

import master.ds.app.activities.OpenVPNClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationMenuViewTest {
    private BottomNavigationMenuView bar;

    @Before
    public void setUp() {
        OpenVPNClient activity = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        bar = (BottomNavigationMenuView) ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(0);
    }

    private void layOut() {
        bar.measure(MeasureSpec.makeMeasureSpec(320, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(56, MeasureSpec.EXACTLY));
        bar.layout(0, 0, bar.getMeasuredWidth(), 56);
    }

    @Test
    public void fixedModeGivesEqualWidths() {
        layOut();
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < 5; i++) {
            // 320 px split over five items gives 64 px each, so item i starts at 64 * i.
            assertEquals(64 * i, bar.getChildAt(i).getLeft());
            assertEquals(64, bar.getChildAt(i).getWidth());
        }
    }

    @Test
    public void shiftingModeWidensTheSelectedItem() {
        bar.setItemHorizontalTranslationEnabled(true);
        bar.getChildAt(2).performClick();
        layOut();
        assertEquals(2, bar.getSelectedItemPosition());
        // 96 + 4 * 56 = 320, so the selected item takes the extra width and the row still fills
        // the bar exactly.
        int[] widths = {56, 56, 96, 56, 56};
        for (int i = 0; i < 5; i++) {
            assertEquals(widths[i], bar.getChildAt(i).getWidth());
        }
    }

    @Test
    public void rightToLeftPlacesTheFirstItemOnTheRight() {
        bar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        layOut();
        // The order is mirrored: the first item ends at the right edge and the last one starts at
        // x = 0.
        assertEquals(320, bar.getChildAt(0).getRight());
        assertEquals(0, bar.getChildAt(4).getLeft());
    }

    @Test
    public void shiftingRule() {
        // As asserted, with -1 the mode is on from four items up, 0 turns it on even for two
        // items, and 1 and 2 keep it off even for five.
        assertFalse(bar.isShiftingMode(-1, 3));
        assertTrue(bar.isShiftingMode(-1, 4));
        assertTrue(bar.isShiftingMode(0, 2));
        assertFalse(bar.isShiftingMode(1, 5));
        assertFalse(bar.isShiftingMode(2, 5));
    }
}
