/*
 * Opens the dialog for a menu position chosen in the bottom bar of OpenVPNClient. Position 4 shows
 * a custom dialog whose two buttons get enable and disable listeners; every other position shows
 * an alert whose message comes from menu_messages at the same index and whose OK button runs the
 * listener picked for that position.
 */
package app.vpn.settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import dev.master.rbsuper.plus.R;

import master.ds.app.activities.OpenVPNClient;

public class ClientMenuHandler {
    public final OpenVPNClient client;

    public ClientMenuHandler(OpenVPNClient client) {
        this.client = client;
    }

    // Positions follow R.array.menu_titles: import, reconnect, clear data, help, warning option
    public void onItemSelected(int position) {
        Resources res = client.getResources();
        // A position outside menu_titles throws here, before any dialog opens.
        String title = res.getStringArray(R.array.menu_titles)[position];
        if (position == 4) {
            Dialog dialog = new Dialog(client, R.style.master_dialog);
            dialog.setTitle(title);
            dialog.setContentView(R.layout.dialog_menu_warning);
            dialog.findViewById(R.id.menu_warning_show).setOnClickListener(new EnableOptionListener(this, dialog));
            dialog.findViewById(R.id.menu_warning_hide).setOnClickListener(new DisableOptionListener(this, dialog));
            dialog.show();
            return;
        }
        DialogInterface.OnClickListener listener = switch (position) {
            case 0 -> new FilePickListener(this);
            case 1 -> new ReconnectClickListener(this);
            case 2 -> new ClearDataConfirmListener(this);
            // Position 3 lands here, as would any later position other than 4.
            default -> new LaunchHelpListener(this);
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(client, R.style.master_dialog);
        builder.P.mTitle = title;
        builder.P.mMessage = res.getStringArray(R.array.menu_messages)[position];
        builder.P.mPositiveButtonText = res.getString(R.string.menu_ok);
        builder.P.mPositiveButtonListener = listener;
        // Cancel gets no listener, so it only closes the alert.
        builder.P.mNegativeButtonText = res.getString(R.string.menu_cancel);
        builder.show();
    }
}
