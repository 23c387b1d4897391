package app.vpn.settings;

import android.view.View;
import android.widget.AdapterView;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import app.support.PreferenceManager2;

import util.StringDecoder;

public class ProfileSelectListener implements AdapterView.OnItemSelectedListener {
    public final OpenVPNClient client;

    public ProfileSelectListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            String serverName = this.client.profileEntries.get(position)[0];
            Objects.requireNonNull(this.client.preferenceManager);
            PreferenceManager2.editor.putInt(StringDecoder.decode("", ""), position).apply();
            this.client.preferenceManager.setServerName(serverName);
        } catch (Exception ignored) {
        }
        this.client.advancedPanel.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
