package app.vpn.settings;

import android.app.Dialog;
import android.view.View;

import app.support.PrefsWrapper;

import util.StringDecoder;

public class EnableOptionListener implements View.OnClickListener {
    public final ClientMenuHandler owner;
    public final Dialog dialog;

    public EnableOptionListener(ClientMenuHandler owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PrefsWrapper.EditorWrapper editor = this.owner.client.prefs.edit();
        String key = StringDecoder.decode("", "");
        editor.putBoolean(key, true);
        editor.commit();
        this.owner.client.warningView.setVisibility(View.VISIBLE);
        this.dialog.dismiss();
    }
}
