package app.vpn.settings;

import android.widget.CompoundButton;
import android.widget.EditText;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class CredentialsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText usernameField;
    public final EditText passwordField;

    public CredentialsToggleListener(OpenVPNClient client, EditText usernameEditText, EditText passwordEditText) {
        this.usernameField = usernameEditText;
        this.passwordField = passwordEditText;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        usernameField.setText(
                isChecked ? StringDecoder.decode("", "") : "");
        usernameField.setEnabled(!isChecked);
        passwordField.setEnabled(!isChecked);
    }
}
