package util;

import dev.master.rbsuper.plus.R;

/**
 * Stand-in for the decoder of the app's hidden strings. It decodes nothing: every call hands back
 * its data as given, so the hidden strings of the code stay hidden.
 */
public final class StringDecoder {
    /** The text appearance at 0, the two line-height attributes at 1 and 2 (sorted by id). */
    public static final int[] lineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    /** The line heights of a text appearance at 1 and 2 (sorted by id). */
    public static final int[] lineHeightStyleAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};

    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
