package util;

import java.util.Locale;

public class ByteFormat {
    /** Bytes per second as text, e.g. "512 B/s", "1.5 KB/s". */
    public static String formatRate(long bytes) {
        if (bytes < 1024) {
            return bytes + " B/s";
        }
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %cB/s", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
