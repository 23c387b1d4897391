/*
 * Relays connection state changes from NotificationHelper, which may call on any thread, to the
 * activity's UI thread. Only level and state reach StatusUpdateRunnable; message and resId are
 * dropped.
 */
package app.vpn.settings;

import core.NotificationChannels;
import core.NotificationHelper;

import master.ds.app.activities.OpenVPNClient;

public class StatusCallback implements NotificationHelper.StateListener {
    public final OpenVPNClient client;

    public StatusCallback(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void updateState(String state, String message, int resId, NotificationChannels level) {
        client.runOnUiThread(new StatusUpdateRunnable(this, level, state));
    }
}
