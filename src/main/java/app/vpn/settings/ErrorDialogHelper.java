package app.vpn.settings;

import androidx.appcompat.app.AlertController;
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
            builder.a.e = StringDecoder.decode("", "");
            AlertController.AlertParams params = builder.a;
            params.g = message;
            params.n = false;
            params.h = StringDecoder.decode("", "");
            params.i = new UpdateDialogButtonListener(ovpnClient);
            builder.b();
        }
    }
}
