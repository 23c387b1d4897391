package app.vpn.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import dev.master.rbsuper.plus.R;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class ClearDataConfirmListener implements DialogInterface.OnClickListener {
    public final ClientMenuHandler owner;

    public ClearDataConfirmListener(ClientMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(DialogInterface dialog, int which) {
        OpenVPNClient ovpnClient = this.owner.client;
        Objects.requireNonNull(ovpnClient);
        AlertDialog.Builder builder = new AlertDialog.Builder(ovpnClient, R.style.master_dialog);
        builder.a.c = R.drawable.app_icon;
        builder.a.e = StringDecoder.decode("", "");
        builder.a.g = StringDecoder.decode("", "");
        AlertController.AlertParams params = builder.a;
        params.h = StringDecoder.decode("", "");
        params.i = new ClearDataListener(ovpnClient);
        params.j = StringDecoder.decode("", "");
        params.k = null;
        builder.b();
    }
}
