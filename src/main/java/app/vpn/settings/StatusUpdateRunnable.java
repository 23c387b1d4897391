package app.vpn.settings;

import android.widget.Toast;

import dev.master.rbsuper.plus.R;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import core.NotificationChannels;
import util.StringDecoder;

public class StatusUpdateRunnable implements Runnable {
    public final StatusCallback outer;
    public final NotificationChannels status;
    public final String action;

    public StatusUpdateRunnable(StatusCallback outer, NotificationChannels status, String action) {
        this.outer = outer;
        this.status = status;
        this.action = action;
    }

    @Override
    public void run() {
        OpenVPNClient activity = outer.client;

        Objects.requireNonNull(activity);

        if (status == NotificationChannels.WAITING) {
            activity.statusText.setText(activity.getString(R.string.wait));
            activity.setControlsEnabled(false);
            activity.progressBar.setProgressWithAnimation(30);
        } else if (status == NotificationChannels.CONNECTING) {
            activity.statusText.setText(activity.getString(R.string.connecting));
            activity.setControlsEnabled(false);
            activity.progressBar.setProgressWithAnimation(55);
        } else if (status == NotificationChannels.CONNECTED) {
            activity.statusText.setText(activity.getString(R.string.connected));
            activity.setControlsEnabled(false);
            activity.statusText.setTextColor(activity.getResources()
                    .getColor(R.color.master_stop_bg));
            activity.progressBar.setProgressWithAnimation(100);
            activity.progressBar.setColor(
                    activity.getResources().getColor(R.color.master_stop_bg));
            String message = StringDecoder.decode(
                    "",
                    "");
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            activity.onConnected();
        } else if (status == NotificationChannels.DISCONNECTED
                || status == NotificationChannels.ERROR) {
            activity.statusText.setText(activity.getString(R.string.disconnected));
            activity.setControlsEnabled(true);
            activity.statusText.setTextColor(activity.getResources()
                    .getColor(R.color.master_start_bg));
            activity.progressBar.setProgressWithAnimation(0);
            activity.progressBar.setColor(
                    activity.getResources().getColor(R.color.master_start_bg));
        }

        if (action.equals(StringDecoder.decode(
                "",
                ""))) {
            String actionMessage = StringDecoder.decode(
                    "",
                    "");
            Toast.makeText(outer.client, actionMessage, Toast.LENGTH_SHORT).show();
            outer.client.restartConnection();
        }
    }
}
