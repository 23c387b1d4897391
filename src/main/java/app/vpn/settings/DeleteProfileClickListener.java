package app.vpn.settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import master.ds.app.activities.OpenVPNClient;

import org.json.JSONArray;

import util.StringDecoder;

public class DeleteProfileClickListener implements View.OnClickListener {
    public final OpenVPNClient client;
    public final Switch toggle;

    public DeleteProfileClickListener(OpenVPNClient client, Switch toggle) {
        this.client = client;
        this.toggle = toggle;
    }

    @Override
    public void onClick(View view) {
        if (!toggle.isChecked()) {
            String message = StringDecoder.decode(
                    "",
                    "");
            Toast.makeText(client, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (client.profileEntries.size() > 0) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(client);
            String message = StringDecoder.decode(
                    "",
                    "");
            builder.P.mMessage = message;

            String positiveText = StringDecoder.decode("", "");
            DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        int selected = client.profileSpinner.getSelectedItemPosition();
                        JSONArray profiles = client.readProfileArray();
                        profiles.remove(selected);
                        client.writeProfileArray(profiles);
                        client.loadProfiles();
                        client.profileSpinner.setSelection(selected - 1);
                        client.refreshSelection();
                    } catch (Exception e) {
                        // ignored
                    }
                    String resultMessage = StringDecoder.decode(
                            "",
                            "");
                    client.showToast(resultMessage);
                }
            };
            builder.P.mPositiveButtonText = positiveText;
            builder.P.mPositiveButtonListener = positiveListener;

            String negativeText = StringDecoder.decode("", "");
            builder.P.mNegativeButtonText = negativeText;
            builder.P.mNegativeButtonListener = null;

            builder.show();
        }
    }
}
