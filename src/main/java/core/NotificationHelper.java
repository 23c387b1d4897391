package core;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The hub that passes connection states and traffic figures to whoever listens. */
public class NotificationHelper {
    public interface StateListener {
        void updateState(String state, String message, int resId, NotificationChannels level);
    }

    public interface StatsListener {
        void onStats(long bytesIn, long bytesOut, long elapsed, long bytesTotal);
    }

    public static final List<StateListener> listeners = new CopyOnWriteArrayList<>();
    public static final List<StatsListener> callbacks = new CopyOnWriteArrayList<>();
    public static NotificationChannels level = NotificationChannels.DISCONNECTED;
    private static long lastIn, lastOut, lastTime = SystemClock.elapsedRealtime();

    public static void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public static void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public static void addCallback(StatsListener listener) {
        callbacks.add(listener);
    }

    public static void showStatus(String state, String message, int resId, NotificationChannels level) {
        NotificationHelper.level = level;
        for (StateListener listener : listeners) {
            listener.updateState(state, message, resId, level);
        }
    }

    /** Takes the byte totals so far; the listeners get what came since the last call, and the totals. */
    public static synchronized void publish(long in, long out) {
        long now = SystemClock.elapsedRealtime();
        for (StatsListener listener : callbacks) {
            listener.onStats(in - lastIn, out - lastOut, now - lastTime, in + out);
        }
        lastIn = in;
        lastOut = out;
        lastTime = now;
    }

    /** A connection is running (in any state but disconnected). */
    public static boolean isEnabled() {
        return level != NotificationChannels.DISCONNECTED;
    }

    /** A connection is up. */
    public static boolean isActive() {
        return level == NotificationChannels.CONNECTED;
    }
}
