package app.vpn.settings;

import android.app.ActivityManager;
import android.content.DialogInterface;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class ClearDataListener implements DialogInterface.OnClickListener {
    public final OpenVPNClient client;

    public ClearDataListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ActivityManager am = (ActivityManager) client.getSystemService(StringDecoder.decode("", ""));
            am.clearApplicationUserData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
