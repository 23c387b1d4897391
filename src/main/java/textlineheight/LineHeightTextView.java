package textlineheight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import dev.master.rbsuper.plus.R;

import ui.theme.ThemeOverlays;
import themeattr.AttrResolver;

public class LineHeightTextView extends AppCompatTextView {
    /** The text appearance at 0, the two line-height attributes at 1 and 2 (sorted by id). */
    public static final int[] lineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    /** The line heights of a text appearance at 1 and 2 (sorted by id). */
    public static final int[] lineHeightStyleAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};

    public LineHeightTextView(Context context, AttributeSet attrs) {
        super(ThemeOverlays.wrapContext(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context themedContext = getContext();
        boolean lineHeightEnabled = AttrResolver.resolveBoolean(themedContext, R.attr.textAppearanceLineHeightEnabled, true);
        if (lineHeightEnabled) {
            Resources.Theme theme = themedContext.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, lineHeightAttrs, android.R.attr.textViewStyle, 0);
            boolean lineHeightExists = readDimensionAttr(themedContext, a, 1, 2) != -1;
            a.recycle();
            if (!lineHeightExists) {
                TypedArray a2 = theme.obtainStyledAttributes(attrs, lineHeightAttrs, android.R.attr.textViewStyle, 0);
                int textAppearanceResourceId = a2.getResourceId(0, -1);
                a2.recycle();
                if (textAppearanceResourceId != -1) {
                    applyLineHeight(theme, textAppearanceResourceId);
                }
            }
        }
    }

    public static int readDimensionAttr(Context context, TypedArray ta, int... attributes) {
        int result = -1;
        for (int i = 0; i < attributes.length && result < 0; i++) {
            int attr = attributes[i];
            TypedValue value = new TypedValue();
            if (!ta.getValue(attr, value) || value.type != TypedValue.TYPE_ATTRIBUTE) {
                result = ta.getDimensionPixelSize(attr, -1);
            } else {
                TypedArray ta2 = context.getTheme().obtainStyledAttributes(new int[]{value.data});
                result = ta2.getDimensionPixelSize(0, -1);
                ta2.recycle();
            }
        }
        return result;
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (AttrResolver.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeight(context.getTheme(), resId);
        }
    }

    public final void applyLineHeight(Resources.Theme theme, int textAppearanceResId) {
        TypedArray ta = theme.obtainStyledAttributes(textAppearanceResId, lineHeightStyleAttrs);
        int lineHeight = readDimensionAttr(getContext(), ta, 1, 2);
        ta.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
