/*
 * Treats null and strings made only of whitespace as empty; any other character counts as content.
 */
package textutil;

public final class TextChecks {
    public static boolean isNotEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
