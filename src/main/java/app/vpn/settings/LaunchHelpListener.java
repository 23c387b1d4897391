package app.vpn.settings;

import android.content.DialogInterface;
import android.content.Intent;

import util.StringDecoder;

public class LaunchHelpListener implements DialogInterface.OnClickListener {
    public final ClientMenuHandler owner;

    public LaunchHelpListener(ClientMenuHandler owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        Intent openUrl = new Intent(StringDecoder.decode("", ""));
        openUrl.addCategory(StringDecoder.decode("", ""));
        openUrl.setFlags(268435456);
        this.owner.client.startActivity(openUrl);
    }
}
