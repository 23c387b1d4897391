package app.vpn.settings;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import app.support.UpdateCheckTask;

import util.StringDecoder;

public class ErrorDialogHelper implements UpdateCheckTask.UpdateListener {
    public final OpenVPNClient client;

    public ErrorDialogHelper(OpenVPNClient client) {
        this.client = client;
    }

    @Override
    public void showErrorDialog(boolean success, String message) {
        if (success) {
            OpenVPNClient ovpnClient = this.client;
            Objects.requireNonNull(ovpnClient);
            AlertDialog.Builder builder = new AlertDialog.Builder(ovpnClient);
            builder.P.mTitle = StringDecoder.decode("", "");
            builder.P.mMessage = message;
            builder.P.mCancelable = false;
            builder.P.mPositiveButtonText = StringDecoder.decode("", "");
            builder.P.mPositiveButtonListener = new UpdateDialogButtonListener(ovpnClient);
            builder.show();
        }
    }
}
