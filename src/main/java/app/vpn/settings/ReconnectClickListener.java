package app.vpn.settings;

import android.content.DialogInterface;

import java.util.Objects;

import master.ds.app.activities.OpenVPNClient;

import util.StringDecoder;

public class ReconnectClickListener implements DialogInterface.OnClickListener {
    public final ClientMenuHandler owner;

    public ReconnectClickListener(ClientMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpenVPNClient ovpnClient = this.owner.client;
        Objects.requireNonNull(ovpnClient);
        this.owner.client.reconnect();
        this.owner.client.showToast(StringDecoder.decode("", ""));
    }
}
