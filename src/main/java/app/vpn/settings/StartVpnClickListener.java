package app.vpn.settings;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class StartVpnClickListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final Switch toggle;

    public StartVpnClickListener(OpenVPNClient client, Switch toggle) {
        this.client = client;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        if (!toggle.isChecked()) {
            Toast.makeText(client,
                    StringDecoder.decode("", ""),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (client.profileEntries.size() > 0) {
            master.ds.app.activities.OpenVPNClient.toggleConnection(client, true);
        }
    }
}
