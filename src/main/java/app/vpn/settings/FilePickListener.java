package app.vpn.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;

import util.StringDecoder;

public class FilePickListener implements DialogInterface.OnClickListener {
    public final ClientMenuHandler owner;

    public FilePickListener(ClientMenuHandler owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(DialogInterface dialog, int which) {
        Intent chooseFile = new Intent(StringDecoder.decode("", ""));
        chooseFile.setType(StringDecoder.decode("", ""));
        this.owner.client.startActivityForResult(chooseFile, 12);
    }
}
