/*
 * Tracks connection state for a BaseVpnService and keeps its foreground notification in step with
 * it. The base class drives the overridden hooks: updateNotification sets the status text,
 * attachListener registers statsListener to show transfer rates, and stopNotification removes it
 * again. statusText also sets the static connected flag, which gates the rate updates. A StatsLoop
 * started in onStartCommand samples TrafficCounter each second into the TrafficHistory sliding
 * window.
 */
package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import app.support.SecureStrings;
import support.TrafficHistory;

import core.BaseVpnService;
import core.NotificationChannels;
import core.NotificationHelper;

import dev.master.rbsuper.plus.R;

import java.util.List;

import master.ds.app.activities.OpenVPNClient;

import stats.TrafficCounter;

import util.ByteFormat;

import static util.StringDecoder.decode;

public class VPNService extends BaseVpnService {
    public static final String CHANNEL_ID = decode("", "");
    public NotificationManager notificationManager;
    public Notification.Builder notificationBuilder;
    /**
     * Written only by statusText; statsListener posts rates only while it is true.
     */
    public static boolean connected = false;
    public Thread workerThread;
    public static long startTime = 0L;
    /**
     * Rate updates are skipped until updateNotification has built the notification and while the
     * state is not connected.
     */
    public NotificationHelper.StatsListener statsListener = new NotificationHelper.StatsListener() {
        @Override
        public void onStats(long bytesIn, long bytesOut, long elapsed, long bytesTotal) {
            if (notificationBuilder != null && NotificationHelper.isEnabled() && connected) {
                notificationBuilder.setContentText(String.format(decode("", ""),
                        ByteFormat.formatRate(bytesOut), ByteFormat.formatRate(bytesIn)));
                notificationManager.notify(decode("", "").hashCode(), notificationBuilder.build());
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Restarting the stats loop on each start command keeps a single sampler running.
        startTime = SystemClock.elapsedRealtime();
        if (workerThread != null)
            workerThread.interrupt();
        workerThread = new Thread(new StatsLoop(startId));
        workerThread.start();

        if (!TrafficHistory.ready) {
            TrafficHistory.initialize();
        }
        SecureStrings.callback = new SecureStrings.Callback() {};

        // The base class handles the intent and its return value decides the restart policy.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void attachListener() {
        NotificationHelper.addCallback(statsListener);
    }

    @Override
    public void updateNotification(NotificationChannels mode, Intent service) {
        // The first call builds the notification and enters the foreground; later calls change
        // only its text and repost it under the same id.
        if (notificationBuilder != null) {
            notificationBuilder.setContentText(statusText(mode));
            notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
        } else {
            notificationBuilder = new Notification.Builder(this)
                    .setSmallIcon(2131231186)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(statusText(mode))
                    .setOnlyAlertOnce(true)
                    .setOngoing(true)
                    .setLocalOnly(true)
                    .setCategory(decode("", ""))
                    .setUsesChronometer(true);

            Intent editIntent = new Intent(this, OpenVPNClient.class);
            editIntent.addCategory(decode("", ""));
            editIntent.setAction(decode("", ""));
            editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_IMMUTABLE is required for PendingIntents from Android S; older versions get
            // only FLAG_CANCEL_CURRENT.
            int editFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                    PendingIntent.FLAG_CANCEL_CURRENT;
            PendingIntent editPendingIntent = PendingIntent.getActivity(this, 0, editIntent, editFlag);
            notificationBuilder.setContentIntent(editPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, this.getClass().getName(), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder.setChannelId(CHANNEL_ID);
            }
            startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build());
        }
    }

    @Override
    public void stopNotification() {
        notificationManager.cancelAll();
        notificationBuilder = null;
        // Removing under the NotificationHelper class lock keeps this in step with other code that
        // guards callbacks on that lock.
        synchronized (NotificationHelper.class) {
            NotificationHelper.callbacks.remove(statsListener);
        }
    }

    public final String statusText(NotificationChannels mode) {
        int ordinal = mode.ordinal();
        int textId;
        // ordinal 0 is the connected state, ordinal 9 the disconnected one
        if (ordinal != 0) {
            // For example ordinal 9 selects the disconnected text and ordinal 3 the connecting
            // text; both clear connected.
            textId = ordinal != 9 ? R.string.connecting : R.string.disconnected;
            connected = false;
        } else {
            textId = R.string.connected;
            connected = true;
        }
        return getString(textId);
    }

    /**
     * Same sliding window as in UDPService: drop the oldest sample, append the newest, keeping the
     * list length fixed.
     */
    public final void recordStats(Long rx, Long tx) {
        try {
            TrafficHistory.lastRx = rx;
            TrafficHistory.lastTx = tx;

            if (TrafficHistory.ready) {
                TrafficHistory.rxHistory.remove(0);
                TrafficHistory.txHistory.remove(0);
                TrafficHistory.rxHistory.add(rx);
                TrafficHistory.txHistory.add(tx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(CHANNEL_ID);
    }

    @Override
    public void onDestroy() {
        // The stats loop returns when interrupted, so interrupting it before super.onDestroy stops
        // sampling with the service.
        if (workerThread != null)
            workerThread.interrupt();
        super.onDestroy();
    }

    public class StatsLoop implements Runnable {
        public StatsLoop(int startId) {
        }

        @Override
        public void run() {
            synchronized (this) {
                // Each tick records one sample; a failed read is dropped and the loop waits a
                // second and tries again until interrupted.
                while (!workerThread.getName().equals(decode("", ""))) {
                    try {
                        List<Long> counts = TrafficCounter.read();
                        Long rx = counts.get(0);
                        Long tx = counts.get(1);

                        recordStats(rx, tx);
                    } catch (Exception err) {
                    }
                    try {
                        wait(1000);
                    } catch (InterruptedException err) {
                        return;
                    }
                }
            }
        }
    }
}
