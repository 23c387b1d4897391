/*
 * Writes the server name and config into the app's preferences through a PrefsWrapper and reads
 * the config back.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/** The selected server's name and config (JSON text), in the app's preferences. */
public class PreferenceManager2 {
    /**
     * Static, so each new instance replaces the editor that every instance writes through.
     */
    public static SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public PreferenceManager2(Context context) {
        prefs = new PrefsWrapper(context);
        editor = prefs.edit();
    }

    public void setServerName(String name) {
        // apply writes in the background, but prefs sees the new value at once.
        editor.putString("server_name", name).apply();
    }

    public String getServerConfig() {
        return prefs.getString("server_config", "");
    }

    public void setServerConfig(String json) {
        editor.putString("server_config", json).apply();
    }
}
