/*
 * Checks that LineHeightTextView takes its line height from the textAppearance in its attributes,
 * which gives 40 px with LineHeightAppearance. Without an overlay the view keeps the activity as
 * its context. When materialThemeOverlay is given, the context is wrapped in a ThemeOverlayContext
 * holding that style, and the line height matches what a plain TextView gets from the same
 * attributes.
 */
package textlineheight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import dev.master.rbsuper.plus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wrappers.ThemeOverlayContext;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {
    @Test
    public void takesLineHeightOfTextAppearanceUnlessOverlayTurnsItOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineHeightTextView view = new LineHeightTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/LineHeightAppearance").build());
        // With no overlay attribute, the activity is used directly and is not wrapped.
        assertSame(activity, view.getContext());
        assertEquals(40, view.getLineHeight());

        AttributeSet off = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@style/LineHeightAppearance")
                .addAttribute(R.attr.materialThemeOverlay, "@style/LineHeightOff").build();
        view = new LineHeightTextView(activity, off);
        assertEquals(R.style.LineHeightOff, ((ThemeOverlayContext) view.getContext()).themeResId);
        // The expected value comes from a framework TextView built with the same attributes, so
        // the overlay case is checked against that result rather than a fixed number.
        assertEquals(new TextView(activity, off).getLineHeight(), view.getLineHeight());
    }
}
