package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import dev.master.rbsuper.plus.R;

import wrappers.ThemeOverlayContext;

public class ThemeOverlays {

	public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
	public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

	public ThemeOverlays() {}

	public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr,
                                      int defStyleRes) {
		TypedArray ta = context.obtainStyledAttributes(attrs, overlayAttrs, defStyleAttr,
				defStyleRes);
		int themeOverlayId = ta.getResourceId(0, 0);

		ta.recycle();

		boolean isAlreadyWrapped =
				context instanceof ThemeOverlayContext && ((ThemeOverlayContext) context).themeResId
						== themeOverlayId;

		if (themeOverlayId == 0 || isAlreadyWrapped) {
			return context;
		}

		ThemeOverlayContext themeOverlayContext = new ThemeOverlayContext(context,
				themeOverlayId);

		ta = context.obtainStyledAttributes(attrs, themeAttrs);
		int androidThemeId = ta.getResourceId(0, 0);
		int appThemeId = ta.getResourceId(1, 0);
		ta.recycle();

		if (androidThemeId == 0) {
			androidThemeId = appThemeId;
		}

		if (androidThemeId != 0) {
			themeOverlayContext.getTheme().applyStyle(androidThemeId, true);
		}

		return themeOverlayContext;
	}
}
