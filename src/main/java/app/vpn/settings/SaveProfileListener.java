package app.vpn.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import app.support.SecureStrings;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONObject;

import util.StringDecoder;

public class SaveProfileListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final EditText nameField;
    public final EditText userField;
    public final EditText passwordField;
    public final Spinner modeSpinner;
    public final Switch customAuthSwitch;
    public final EditText certField;
    public final EditText keyField;
    public final boolean editing;
    public final AlertDialog dialog;

    public SaveProfileListener(OpenVPNClient client, EditText nameField, EditText userField, EditText passwordField, Spinner modeSpinner, Switch customAuthSwitch, EditText certField, EditText keyField, boolean editing, AlertDialog dialog) {
        this.client = client;
        this.nameField = nameField;
        this.userField = userField;
        this.passwordField = passwordField;
        this.modeSpinner = modeSpinner;
        this.customAuthSwitch = customAuthSwitch;
        this.certField = certField;
        this.keyField = keyField;
        this.editing = editing;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JSONObject profileObj = new JSONObject();
        try {
            profileObj.put(StringDecoder.decode("", ""), this.nameField.getText().toString());
            profileObj.put(StringDecoder.decode("", ""), this.userField.getText().toString());
            profileObj.put(StringDecoder.decode("", ""), SecureStrings.encodeString(this.client.usernameField.getText().toString()));
            profileObj.put(StringDecoder.decode("", ""), SecureStrings.encodeString(this.passwordField.getText().toString()));
            // Spinner positions map to stored mode values 0, 3, 2, 4 and 5
            if (this.modeSpinner.getSelectedItemPosition() == 0) {
                profileObj.put(StringDecoder.decode("", ""), 0);
            } else if (this.modeSpinner.getSelectedItemPosition() == 1) {
                profileObj.put(StringDecoder.decode("", ""), 3);
            } else if (this.modeSpinner.getSelectedItemPosition() == 2) {
                profileObj.put(StringDecoder.decode("", ""), 2);
            } else if (this.modeSpinner.getSelectedItemPosition() == 3) {
                profileObj.put(StringDecoder.decode("", ""), 4);
            } else if (this.modeSpinner.getSelectedItemPosition() == 4) {
                profileObj.put(StringDecoder.decode("", ""), 5);
            }
            JSONObject credObj = new JSONObject();
            if (this.customAuthSwitch.isChecked()) {
                credObj.put(StringDecoder.decode("", ""), SecureStrings.encodeString(StringDecoder.decode("", "")));
                credObj.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                credObj.put(StringDecoder.decode("", ""), SecureStrings.encodeString(this.certField.getText().toString()));
                credObj.put(StringDecoder.decode("", ""), this.keyField.getText().toString());
            }
            profileObj.put(StringDecoder.decode("", ""), credObj);
            if (this.editing) {
                this.client.writeProfileArray(this.client.readProfileArray().put(this.client.profileSpinner.getSelectedItemPosition(), profileObj));
                this.client.showToast(StringDecoder.decode("", ""));
            } else {
                this.client.writeProfileArray(this.client.readProfileArray().put(profileObj));
                this.client.showToast(StringDecoder.decode("", ""));
            }
            this.client.refreshProfileList();
            if (!this.editing) {
                this.client.profileSpinner.setSelection(this.client.profileList.size() - 1);
            }
            this.client.updateControls();
            this.dialog.dismiss();
        } catch (Exception e) {
            this.client.showToast(e.getMessage());
        }
    }
}
