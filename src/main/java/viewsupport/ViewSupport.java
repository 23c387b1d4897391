package viewsupport;

import android.view.View;

import java.util.WeakHashMap;

public class ViewSupport {
    public static WeakHashMap<View, PropertyAnimatorHandle> animatorMap = new WeakHashMap<>();

    public static class LayoutHelper {
        public static int getLayoutDirection(View view) {
            return view.getLayoutDirection();
        }
    }
}
