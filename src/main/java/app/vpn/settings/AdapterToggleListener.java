package app.vpn.settings;

import android.view.View;
import android.widget.ArrayAdapter;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class AdapterToggleListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final ArrayAdapter checkedAdapter;
    public final ArrayAdapter uncheckedAdapter;

    public AdapterToggleListener(OpenVPNClient client, ArrayAdapter checkedAdapter, ArrayAdapter uncheckedAdapter) {
        this.client = client;
        this.checkedAdapter = checkedAdapter;
        this.uncheckedAdapter = uncheckedAdapter;
    }

    @Override
    public void onClick(View v) {
        this.client.setAdapterEnabled(this.client.toggleSwitch.isChecked());
        if (this.client.toggleSwitch.isChecked()) {
            this.client.adapterSpinner.setAdapter(this.checkedAdapter);
            this.client.adapterSpinner.setSelection(this.client.prefs.getInt(StringDecoder.decode("", ""), 0));
            return;
        }
        this.client.adapterSpinner.setAdapter(this.uncheckedAdapter);
    }
}
