/*
 * Holds one shared Tracker, reached through getInstance, whose counters add sent and received
 * bytes under the tracker's lock, and which turns a byte count into readable text.
 */
package app.support;

import java.util.Locale;

/** Keeps the byte counts of the UDP connection. */
public class SpeedMonitor {
    private static final SpeedMonitor instance = new SpeedMonitor();
    public Tracker tracker = new Tracker();

    public static SpeedMonitor getInstance() {
        return instance;
    }

    public static class Tracker {
        public long sent, received;

        public synchronized void addSent(long bytes) {
            sent += bytes;
        }

        public synchronized void addReceived(long bytes) {
            received += bytes;
        }

        /** si: units of 1000 (kB, MB, ...), else of 1024 (KiB, MiB, ...). */
        public String formatBytes(long bytes, boolean si) {
            // Example: 1536 bytes with si false divides once by 1024 to 1.5, exp 1 picks K, giving
            // 1.5 KiB; with si true it gives 1.5 kB.
            int unit = si ? 1000 : 1024;
            // Below one unit no prefix applies, so the count prints whole.
            if (bytes < unit)
                return bytes + " B";
            double value = bytes;
            int exp = 0;
            while (value >= unit) {
                value /= unit;
                exp++;
            }
            return String.format(Locale.US, "%.1f %c%sB", value, (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1), si ? "" : "i");
        }
    }
}
