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
import util.StringDecoder;

public class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attrs) {
        super(ThemeOverlays.wrapContext(context, attrs, android.R.attr.textViewStyle, 0), attrs, android.R.attr.textViewStyle);
        Context context2 = getContext();
        boolean lineHeightEnabled = AttrResolver.resolveBoolean(context2, R.attr.textAppearanceLineHeightEnabled, true);
        if (lineHeightEnabled) {
            Resources.Theme theme = context2.getTheme();
            TypedArray a = theme.obtainStyledAttributes(attrs, StringDecoder.lineHeightAttrs, android.R.attr.textViewStyle, 0);
            boolean lineHeightExists = readDimensionAttr(context2, a, 1, 2) != -1;
            a.recycle();
            if (!lineHeightExists) {
                TypedArray a2 = theme.obtainStyledAttributes(attrs, StringDecoder.lineHeightAttrs, android.R.attr.textViewStyle, 0);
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
        TypedArray ta = theme.obtainStyledAttributes(textAppearanceResId, StringDecoder.lineHeightStyleAttrs);
        int lineHeight = readDimensionAttr(getContext(), ta, 1, 2);
        ta.recycle();
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }
}
