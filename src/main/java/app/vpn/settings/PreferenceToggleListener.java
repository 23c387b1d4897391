package app.vpn.settings;

import android.content.SharedPreferences;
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
        SharedPreferences.Editor editor = this.client.prefs.edit();
        String key = StringDecoder.decode("", "");
        PrefsWrapper.EditorWrapper wrapper = (PrefsWrapper.EditorWrapper) editor;
        wrapper.putBoolean(key, isChecked);
        wrapper.commit();
        this.client.refreshProfileList();
        this.client.profileSpinner.setSelection(this.client.getLastProfilePosition());
        this.client.updateControls();
    }
}
