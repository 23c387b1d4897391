package app.vpn.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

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
        builder.P.mIconId = R.drawable.app_icon;
        builder.P.mTitle = StringDecoder.decode("", "");
        builder.P.mMessage = StringDecoder.decode("", "");
        builder.P.mPositiveButtonText = StringDecoder.decode("", "");
        builder.P.mPositiveButtonListener = new ClearDataListener(ovpnClient);
        builder.P.mNegativeButtonText = StringDecoder.decode("", "");
        builder.P.mNegativeButtonListener = null;
        builder.show();
    }
}
