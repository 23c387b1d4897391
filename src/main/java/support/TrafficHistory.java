package support;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The last traffic readings, one a second, in lists of fixed length. */
public class TrafficHistory {
    public static final int SIZE = 60;
    public static boolean ready;
    public static Long lastRx = 0L, lastTx = 0L;
    public static List<Long> rxHistory, txHistory;

    public static void initialize() {
        rxHistory = new ArrayList<>(Collections.nCopies(SIZE, 0L));
        txHistory = new ArrayList<>(Collections.nCopies(SIZE, 0L));
        ready = true;
    }
}
