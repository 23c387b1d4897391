package app.vpn.settings;

import android.content.DialogInterface;
import android.content.Intent;

import util.StringDecoder;

public class LaunchHelpListener implements DialogInterface.OnClickListener {
    public final ClientMenuHandler owner;

    public LaunchHelpListener(ClientMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent openUrl = new Intent(StringDecoder.decode("", ""));
        openUrl.addCategory(StringDecoder.decode("", ""));
        openUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.owner.client.startActivity(openUrl);
    }
}
