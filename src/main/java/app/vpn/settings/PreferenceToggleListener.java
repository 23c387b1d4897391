package app.vpn.settings;

import android.widget.CompoundButton;

import master.ds.app.activities.OpenVPNClient;

import app.support.PrefsWrapper;

import util.StringDecoder;

public class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OpenVPNClient client;

    public PreferenceToggleListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        PrefsWrapper.EditorWrapper editor = this.client.prefs.edit();
        String key = StringDecoder.decode("", "");
        editor.putBoolean(key, isChecked);
        editor.commit();
        this.client.refreshProfileList();
        this.client.profileSpinner.setSelection(this.client.getLastProfilePosition());
        this.client.updateControls();
    }
}
