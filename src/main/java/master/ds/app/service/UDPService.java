/*
 * Runs a VPN service that builds the tunnel, starts a DNS server and a tun relay on it, and keeps
 * an ongoing foreground notification showing traffic totals. onStartCommand raises the
 * notification, starts a once-per-second NotificationLoop and a CoreRunner, then calls
 * establishVpn on a worker thread. establishVpn fills the shared routingTable, establishes the
 * interface and hands it to DnsServer and TunRelay, then clears the table. Traffic samples from
 * TrafficCounter go to the shared SpeedMonitor tracker and to the static TrafficHistory lists.
 * stop, which onDestroy calls, interrupts each thread and closes the interface.
 */
package master.ds.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.util.Log;

import listeners.DnsListener;
import listeners.TunListener;

import network.DnsServer;
import app.network.NetworkProbe;
import network.RoutingTable;
import network.TunRelay;

import app.relay.CoreRunner;

import app.support.PreferenceManager2;
import app.support.SpeedMonitor;
import support.TrafficHistory;

import core.Destination;
import core.NotificationChannels;
import core.NotificationHelper;

import dev.master.rbsuper.plus.R;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONObject;

import stats.TrafficCounter;

import static util.StringDecoder.decode;

public class UDPService extends VpnService {
    /**
     * Used both as the notification channel id and, through its hashCode, as the notification id,
     * so startForeground and later notify calls replace the same notification.
     */
    public static final String CHANNEL_ID = decode("", "");
    public ParcelFileDescriptor tunInterface;
    public NotificationManager notificationManager;
    /**
     * Static, so it is shared by every instance and readable without a service reference; stop
     * uses it to show the stopping status only once.
     */
    public static boolean running = false;
    public Notification.Builder notificationBuilder;
    /**
     * Elapsed-realtime timestamp taken at each start command, not wall-clock time.
     */
    public static long startTime = 0L;
    public CoreRunner pingThread;
    public Thread workerThread;
    public TunRelay tunRelay;
    public DnsServer dnsServer;
    public RoutingTable routingTable;
    public Thread loopThread;
    public NetworkProbe.ServerProfile vpnAddress;
    public SpeedMonitor.Tracker trafficStats;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the sticky service; nothing is set up again,
        // but the service stays sticky.
        if (intent == null)
            return START_STICKY;

        running = true;
        NotificationHelper.showStatus(decode("", ""), decode("", ""), R.string.app_name, NotificationChannels.STARTING);

        startTime = SystemClock.elapsedRealtime();
        // Interrupting the previous loop first leaves only one notification loop running when the
        // start command arrives again.
        if (loopThread != null)
            loopThread.interrupt();
        loopThread = new Thread(new NotificationLoop(startId));
        loopThread.start();

        if (!TrafficHistory.ready) {
            TrafficHistory.initialize();
        }

        notificationBuilder = new Notification.Builder(this)
            .setSmallIcon(2131231186)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(decode("", ""))
            .setOnlyAlertOnce(true)
            .setOngoing(true)
            .setLocalOnly(true)
            .setCategory(decode("", ""))
            .setUsesChronometer(true);

        Intent editIntent = new Intent(this, OpenVPNClient.class);
        editIntent.addCategory(decode("", ""));
        editIntent.setAction(decode("", ""));
        editIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Android S and later require a mutability flag on a PendingIntent, so FLAG_IMMUTABLE is
        // added only there; FLAG_CANCEL_CURRENT replaces any earlier intent.
        int editFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT :
                PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent editPendingIntent = PendingIntent.getActivity(this, 0, editIntent, editFlag);
        notificationBuilder.setContentIntent(editPendingIntent);
        // Notification channels exist only from Android O; older versions post the notification
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, this.getClass().getName(), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder.setChannelId(CHANNEL_ID);
        }
        // Must run before the slow VPN setup below, because a started foreground service has to
        // call startForeground promptly.
        startForeground(CHANNEL_ID.hashCode(), notificationBuilder.build());

        if (pingThread != null)
            pingThread.interrupt();
        pingThread = new CoreRunner(this, this);
        pingThread.start();
        if (workerThread != null)
            workerThread.interrupt();
        // Tunnel setup resolves a host name and does blocking work, so it runs off the main
        // thread; its boolean result is not used here.
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                establishVpn(UDPService.this);
            }
        }, decode("", ""));
        workerThread.start();

        return START_STICKY;
    }

    /**
     * Called once per second by NotificationLoop; also does nothing visible when notifications are
     * disabled, though the samples are still recorded.
     */
    public void updateNotification() {
        try {
            // Index 0 of the list is taken as the received count and index 1 as the sent count; a
            // shorter list throws and the catch below drops this tick.
            List<Long> counts = TrafficCounter.read();
            Long rx = counts.get(0);
            Long tx = counts.get(1);

            trafficStats.addSent(rx / 5);
            trafficStats.addReceived(tx / 12);
            NotificationHelper.publish(rx, tx);
            recordStats(rx, tx);

            if (notificationBuilder != null && NotificationHelper.isEnabled()) {
                long sent;
                // The tracker comes from the SpeedMonitor singleton and may be updated from other
                // threads, so each field is read under its lock.
                synchronized (trafficStats) {
                    sent = trafficStats.sent;
                }
                long received;
                synchronized (trafficStats) {
                    received = trafficStats.received;
                }
                notificationBuilder.setContentText(
                        String.format(decode("", ""),
                            trafficStats.formatBytes(sent, false),
                            trafficStats.formatBytes(received, false)));
                notificationManager.notify(CHANNEL_ID.hashCode(), notificationBuilder.build());
            }
        } catch (Exception err) {
        }
    }

    /**
     * Keeps TrafficHistory as a fixed-length sliding window: the oldest sample is removed before
     * the newest is added, so a list of 60 stays at 60.
     */
    public final void recordStats(Long rx, Long tx) {
        try {
            TrafficHistory.lastRx = rx;
            TrafficHistory.lastTx = tx;

            if (TrafficHistory.ready) {
                // On an empty list remove(0) throws IndexOutOfBoundsException, which is caught and
                // printed, so the last values are still stored.
                TrafficHistory.rxHistory.remove(0);
                TrafficHistory.txHistory.remove(0);
                TrafficHistory.rxHistory.add(rx);
                TrafficHistory.txHistory.add(tx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each reference is nulled after interrupting, so a later start command creates fresh threads
     * instead of reusing finished ones.
     */
    public void stop() {
        if (running) {
            running = false;
            NotificationHelper.showStatus(decode("", ""), decode("", ""), R.string.app_name, NotificationChannels.STOPPING);
        }
        if (pingThread != null)
            pingThread.interrupt();
        pingThread = null;
        if (workerThread != null) {
            workerThread.interrupt();
            workerThread = null;
        }
        // Only live relay and DNS threads are interrupted; the fields are cleared either way.
        if (tunRelay != null && tunRelay.isAlive())
            tunRelay.interrupt();
        tunRelay = null;
        if (dnsServer != null && dnsServer.isAlive())
            dnsServer.interrupt();
        dnsServer = null;
        if (tunInterface != null) {
            try {
                log(decode("",""));
                tunInterface.close();
            } catch (IOException ignored) {
            }
        }
        // Clearing the builder makes updateNotification skip posting, so the loop cannot bring the
        // notification back after it is cancelled.
        notificationManager.cancelAll();
        notificationBuilder = null;
        if (loopThread != null) {
            loopThread.interrupt();
        }
        stopForeground(true);
        stopSelf();
    }

    /**
     * Returns true only when the interface was established and both the DNS server and the relay
     * were started; any exception is logged and gives false. The finally block always empties the
     * routing table and restores the default locale, so a repeated call starts from an empty
     * table.
     */
    public static boolean establishVpn(UDPService service) {
        Locale locale = Locale.getDefault();
        try {
            String[] dnsAddresses = {
                    decode("", ""),
                    decode("", "")
            };
            PreferenceManager2 preferenceManager2 = new PreferenceManager2(service);
            JSONObject config = new JSONObject(preferenceManager2.getServerConfig());
            // The configured server value is split and only its first part is kept as the host to
            // resolve.
            String destinationHost = config.getString(decode("", "")).split(decode("", ""))[0];
            try {
                // The first IPv4 address wins; an unresolvable name keeps the host string as it
                // was.
                InetAddress[] addresses = InetAddress.getAllByName(destinationHost);
                Inet4Address ipv4 = null;
                for (InetAddress address : addresses) {
                    if (address instanceof Inet4Address) {
                        ipv4 = (Inet4Address) address;
                        break;
                    }
                }
                destinationHost = ipv4.getHostAddress();
            } catch (UnknownHostException ignored) {
            }

            // Each of these is added as an excluded /32 entry, so traffic to the server itself
            // does not loop back into the tunnel.
            String[] notRouted = {
                    destinationHost,
                    decode("", ""),
                    decode("", "")
            };

            StringBuilder routePrint = new StringBuilder(decode("", ""));
            StringBuilder excludedRoutesPrint = new StringBuilder(decode("", ""));

            service.vpnAddress = NetworkProbe.findServerProfile();
            for (String addr : notRouted) {
                service.routingTable.entries.add(new RoutingTable.Entry(new Destination(addr, 32, 1), false));
            }
            // The default locale is swapped during setup, likely so the String.format calls and
            // the builder are not affected by the device locale; it is restored in finally.
            Locale.setDefault(new Locale(decode("", "")));
            Builder builder = service.new Builder()
                    .addAddress(service.vpnAddress.address, service.vpnAddress.prefixLength);
            // An included entry with prefix 0 covers every address; the excluded entries are
            // carved out of it.
            service.routingTable.entries.add(new RoutingTable.Entry(new Destination(decode("", ""), 0, 1), true));
            service.routingTable.entries.add(new RoutingTable.Entry(new Destination(decode("", ""), 8, 1), false));
            service.routingTable.entries.add(new RoutingTable.Entry(new Destination(service.vpnAddress.network, service.vpnAddress.prefixLength, 1), false));

            for (String address : dnsAddresses) {
                try {
                    // Each DNS server is routed through the tunnel as a /32; an address the
                    // Destination rejects is logged and skipped.
                    service.routingTable.entries.add(new RoutingTable.Entry(new Destination(address, 32, 1), true));
                } catch (IllegalArgumentException e) {
                    service.log(String.format(decode("", ""), address, e.getLocalizedMessage()));
                }
            }

            // Matches the 1500 MTU given to TunRelay below.
            builder.setMtu(1500);

            for (RoutingTable.Entry r : service.routingTable.getEntries(true)) {
                routePrint.append(String.format(decode("", ""), r.getAddress(), r.prefix));
                routePrint.append(decode("", ""));
            }
            // Removes the final separator appended by the loop above.
            routePrint.deleteCharAt(routePrint.lastIndexOf(decode("", "")));

            for (RoutingTable.Entry r : service.routingTable.getEntries(false)) {
                excludedRoutesPrint.append(String.format(decode("", ""), r.getAddress(), r.prefix));
                excludedRoutesPrint.append(decode("", ""));
            }
            excludedRoutesPrint.deleteCharAt(excludedRoutesPrint.lastIndexOf(decode("", "")));

            service.log(routePrint.toString());
            service.log(excludedRoutesPrint.toString());

            RoutingTable.Entry dnsIp = new RoutingTable.Entry(new Destination(decode("", ""), 3, 1), true);
            // Routes for which the prefix-3 dnsIp entry reports excludes are logged and left out;
            // a route the builder rejects is logged and skipped so setup continues.
            for (RoutingTable.Entry route : service.routingTable.getRoutes()) {
                try {
                    if (!dnsIp.excludes(route))
                        builder.addRoute(route.getAddress(), route.prefix);
                    else
                        service.log(decode("", "") + route.toString());
                } catch (IllegalArgumentException ise) {
                    service.log(decode("", "") + route + " " + ise.getLocalizedMessage());
                }
            }

            // establish returns null when the app is not prepared for VPN use, for example when
            // permission was revoked; that case ends setup with false.
            service.tunInterface = builder.setSession(service.getString(R.string.app_name)).establish();
            if (service.tunInterface == null) {
                service.log(decode("", ""));
                return false;
            }
            // The port found here is used by both the DNS server and the relay, through
            // dnsAddress, so both must be built from the same value.
            int relayPort = NetworkProbe.findClosedPort(8091, 10);
            String dnsAddress = String.format(decode("", ""), service.vpnAddress.address, relayPort);

            service.dnsServer = new DnsServer(service, dnsAddresses, 53, service.vpnAddress.address, relayPort);
            service.dnsServer.listener = new DnsListener(service);
            service.dnsServer.start();

            TunRelay tun2socks = new TunRelay(service, service.tunInterface, 1500,
                    service.vpnAddress.router, decode("", ""), decode("", ""), decode("", ""), dnsAddress, true);
            service.tunRelay = tun2socks;
            tun2socks.listener = new TunListener(service);
            tun2socks.start();
            service.log(decode("", ""));
        } catch (Exception e) {
            service.log(decode("", "") + e);
            return false;
        } finally {
            service.routingTable.entries.clear();
            Locale.setDefault(locale);
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any start command, since onStartCommand and stop use notificationManager
        // without a null check.
        notificationManager = (NotificationManager) getSystemService(decode("", ""));
        SpeedMonitor monitor = SpeedMonitor.getInstance();
        synchronized (monitor) {
            // The tracker is shared with other users of SpeedMonitor and is read under the
            // monitor's lock.
            trafficStats = monitor.tracker;
        }
        // establishVpn adds entries to this table, so it must exist before the worker thread runs.
        routingTable = new RoutingTable();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public final void log(String msg) {
        Log.d(decode("", ""), msg);
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
    }

    public class NotificationLoop implements Runnable {
        public NotificationLoop(int startId) {
        }

        @Override
        public void run() {
            synchronized (this) {
                // Loops once per second until interrupted; the interrupt exits through the return
                // below.
                while (!loopThread.getName().equals(decode("", ""))) {
                    updateNotification();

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
