package stats;

import android.net.TrafficStats;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class TrafficCounter {
    /** The bytes this app has received and sent, {rx, tx}. */
    public static List<Long> read() {
        int uid = Process.myUid();
        ArrayList<Long> counts = new ArrayList<>();
        counts.add(TrafficStats.getUidRxBytes(uid));
        counts.add(TrafficStats.getUidTxBytes(uid));
        return counts;
    }
}
