package app.vpn.settings;

import android.view.View;
import android.widget.RadioGroup;

import dev.master.rbsuper.plus.R;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class TransportModeListener implements RadioGroup.OnCheckedChangeListener {
    public final OpenVPNClient client;

    public TransportModeListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        this.client.transportPrefs.putInt(StringDecoder.decode("", ""), index).apply();
        View view = this.client.websocketPanel;
        view.setVisibility(checkedId == R.id.ssl_websocket_btn ? View.VISIBLE : View.GONE);
    }
}
