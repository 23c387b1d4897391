/*
 * Opens this app's store page through a market URI when the update dialog's button is pressed;
 * with no app that handles that scheme, startActivity throws ActivityNotFoundException.
 */
package app.vpn.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import master.ds.app.activities.OpenVPNClient;

public class UpdateDialogButtonListener implements DialogInterface.OnClickListener {
    public final OpenVPNClient client;

    public UpdateDialogButtonListener(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        client.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + client.getPackageName())));
    }
}
