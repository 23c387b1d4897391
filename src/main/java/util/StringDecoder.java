package util;

/**
 * Stand-in for the decoder of the app's hidden strings. It decodes nothing: every call hands back
 * its data as given, so the hidden strings of the code stay hidden.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
