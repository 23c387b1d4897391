package app.vpn.settings;

import android.os.SystemClock;
import android.widget.TextView;

import java.util.TimerTask;

import master.ds.app.activities.OpenVPNClient;
import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;

import core.NotificationHelper;
import util.StringDecoder;

public class ConnectionTimerTask extends TimerTask {
    public final OpenVPNClient activity;

    public ConnectionTimerTask(OpenVPNClient activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (NotificationHelper.isActive()) {
                    TextView timeView = activity.timerText;
                    int elapsedSeconds;
                    if (activity.connectionConfig.isUdpMode()) {
                        long elapsedMillis = SystemClock.elapsedRealtime() - UDPService.startTime;
                        elapsedSeconds = (int) elapsedMillis / 1000;
                    } else {
                        long elapsedMillis = SystemClock.elapsedRealtime() - VPNService.startTime;
                        elapsedSeconds = (int) elapsedMillis / 1000;
                    }
                    int seconds = elapsedSeconds % 60;
                    int minutes = (elapsedSeconds / 60) % 60;
                    int hours = elapsedSeconds / 3600;
                    String formatted = String.format(
                            StringDecoder.decode("", ""),
                            hours, minutes, seconds);
                    timeView.setText(formatted);
                }
            }
        });
    }
}
