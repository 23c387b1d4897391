// Stand-in for the VPN engine (not on this machine): it opens no TUN device and touches no network.
// It starts and stops by the intent's action and reports its states through NotificationHelper.
package core;

import android.content.Intent;
import android.net.VpnService;

public abstract class BaseVpnService extends VpnService implements NotificationHelper.StateListener {
    public static final String ACTION_CONNECT = "core.action.CONNECT";
    public static final String ACTION_DISCONNECT = "core.action.DISCONNECT";
    private Intent intent;

    public abstract void attachListener();

    public abstract void updateNotification(NotificationChannels mode, Intent service);

    public abstract void stopNotification();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.intent = intent;
        String action = intent == null ? null : intent.getAction();
        if (ACTION_CONNECT.equals(action)) {
            NotificationHelper.addStateListener(this);
            attachListener();
            report(NotificationChannels.CONNECTING);
            report(NotificationChannels.CONNECTED);
        } else if (ACTION_DISCONNECT.equals(action)) {
            report(NotificationChannels.DISCONNECTED);
            stopNotification();
            NotificationHelper.removeStateListener(this);
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void report(NotificationChannels level) {
        NotificationHelper.showStatus(level.name(), "", 0, level);
    }

    @Override
    public void updateState(String state, String message, int resId, NotificationChannels level) {
        updateNotification(level, intent);
    }
}
