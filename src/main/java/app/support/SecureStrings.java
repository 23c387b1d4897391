package app.support;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reversible encoding (Base64 of UTF-8) of the profile secrets and of the config text. */
public class SecureStrings {
    public static Callback callback;

    public interface Callback {
    }

    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeString(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
