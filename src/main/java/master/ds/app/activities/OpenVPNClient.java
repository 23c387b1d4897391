/*
 * Drives the main screen: it builds the views, fills the server spinner from the stored server
 * list sorted by SortByIdComparator, and fills the profile spinner from the stored profiles.
 * Starting saves the selected server's JSON as the server config, asks for VPN consent, then
 * starts UDPService or VPNService according to the stored transport and runs a one-second clock.
 * The spinner position indexes the same sorted order that readSortedServers rebuilds, so the two
 * must stay in step. State changes reach the screen through a StatusCallback registered with
 * NotificationHelper while the activity lives.
 */
package master.ds.app.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.support.PreferenceManager2;
import app.support.PrefsWrapper;
import app.support.UpdateCheckTask;
import app.vpn.settings.AdapterToggleListener;
import app.vpn.settings.ClientMenuHandler;
import app.vpn.settings.ConnectionTimerTask;
import app.vpn.settings.CredentialsToggleListener;
import app.vpn.settings.DeleteProfileClickListener;
import app.vpn.settings.ErrorDialogHelper;
import app.vpn.settings.JsonStorageActivity;
import app.vpn.settings.PreferenceToggleListener;
import app.vpn.settings.ProfileSelectListener;
import app.vpn.settings.SaveProfileListener;
import app.vpn.settings.SortByIdComparator;
import app.vpn.settings.StartVpnClickListener;
import app.vpn.settings.StatusCallback;
import app.vpn.settings.StopVpnClickListener;
import app.vpn.settings.TransportModeListener;
import bottomnav.BottomNavigationMenuView;
import core.BaseVpnService;
import core.NotificationHelper;
import dev.master.rbsuper.plus.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import master.ds.app.service.UDPService;
import master.ds.app.service.VPNService;
import org.json.JSONArray;
import org.json.JSONObject;
import ui.CircularProgressBar;
import ui.adapters.NetworkAdapter;
import ui.adapters.ServerAdapter;
import util.StringDecoder;

/** The main screen: servers, profiles, settings and the connection. */
public class OpenVPNClient extends JsonStorageActivity {
    public Switch toggleSwitch;
    public Spinner adapterSpinner, profileSpinner;
    public PrefsWrapper prefs;
    public PreferenceManager2 preferenceManager;
    public TextView timerText, statusText;
    public EditText usernameField;
    public View advancedPanel, warningView, websocketPanel;
    public SharedPreferences.Editor transportPrefs;
    /**
     * One pair of strings per server, in sorted order; serverAdapter shows this same list, so it
     * is cleared and refilled in place, never replaced.
     */
    public ArrayList<String[]> profileEntries = new ArrayList<>();
    /**
     * Profiles from readProfileArray, in stored order, shown by a NetworkAdapter.
     */
    public List<JSONObject> profileList = new ArrayList<>();
    public ConnectionConfig connectionConfig = new ConnectionConfig();
    public CircularProgressBar progressBar;
    /**
     * Null whenever no clock runs; toggleConnection and onConnected test it.
     */
    public Timer connectionTimer;
    private ServerAdapter serverAdapter;
    private StatusCallback statusCallback;

    /** The transport that TransportModeListener stored: the third radio button is UDP. */
    public class ConnectionConfig {
        public boolean isUdpMode() {
            // A stored int equal to 2 means UDPService; any other value, or none saved, means
            // VPNService.
            return prefs.getInt(StringDecoder.decode("", ""), 0) == 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new PrefsWrapper(this);
        preferenceManager = new PreferenceManager2(this);
        // One editor kept for the activity's life; puts through it reach the file only when commit
        // or apply runs on it.
        transportPrefs = prefs.edit();
        toggleSwitch = findViewById(R.id.toggle_switch);
        adapterSpinner = findViewById(R.id.adapter_spinner);
        profileSpinner = findViewById(R.id.profile_spinner);
        timerText = findViewById(R.id.timer_text);
        statusText = findViewById(R.id.status_text);
        usernameField = findViewById(R.id.username_field);
        advancedPanel = findViewById(R.id.advanced_panel);
        warningView = findViewById(R.id.warning_view);
        websocketPanel = findViewById(R.id.websocket_panel);
        progressBar = findViewById(R.id.progress_bar);

        serverAdapter = new ServerAdapter(this, profileEntries);
        // The server spinner starts on an empty adapter and disabled; AdapterToggleListener gets
        // both adapters to switch between them.
        ServerAdapter offAdapter = new ServerAdapter(this, new ArrayList<>());
        adapterSpinner.setAdapter(offAdapter);
        setAdapterEnabled(false);
        adapterSpinner.setOnItemSelectedListener(new ProfileSelectListener(this));
        toggleSwitch.setOnClickListener(new AdapterToggleListener(this, serverAdapter, offAdapter));
        findViewById(R.id.start_button).setOnClickListener(new StartVpnClickListener(this, toggleSwitch));
        findViewById(R.id.stop_button).setOnClickListener(new StopVpnClickListener(this, toggleSwitch));
        findViewById(R.id.delete_button).setOnClickListener(new DeleteProfileClickListener(this, toggleSwitch));
        findViewById(R.id.new_button).setOnClickListener(v -> showProfileDialog(false));
        findViewById(R.id.edit_button).setOnClickListener(v -> showProfileDialog(true));
        ((RadioGroup) findViewById(R.id.transport_group)).setOnCheckedChangeListener(new TransportModeListener(this));
        ((Switch) findViewById(R.id.credentials_switch)).setOnCheckedChangeListener(
                new CredentialsToggleListener(this, usernameField, findViewById(R.id.password_field)));
        ((Switch) findViewById(R.id.preference_switch)).setOnCheckedChangeListener(new PreferenceToggleListener(this));
        // Runs after the adapters exist, since loading notifies serverAdapter and sets the profile
        // spinner's adapter.
        loadProfiles();
        // Controls start disabled when a connection is already up.
        updateControls();

        statusCallback = new StatusCallback(this);
        // Removed in onDestroy, so the hub stops calling a destroyed screen.
        NotificationHelper.addStateListener(statusCallback);
        BottomNavigationMenuView bottomBar = new BottomNavigationMenuView(this);
        bottomBar.initialize(new ClientMenuHandler(this));
        ((ViewGroup) findViewById(R.id.bottom_bar)).addView(bottomBar);
        // Its result comes back on the main thread to ErrorDialogHelper.
        new UpdateCheckTask(this, new ErrorDialogHelper(this)).start();
    }

    @Override
    public void onDestroy() {
        NotificationHelper.removeStateListener(statusCallback);
        super.onDestroy();
    }

    private void showProfileDialog(boolean editing) {
        View view = getLayoutInflater().inflate(R.layout.dialog_profile, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        // editing is true from the edit button and false from the new button; the open dialog goes
        // along with the fields.
        view.findViewById(R.id.save_button).setOnClickListener(new SaveProfileListener(this,
                view.findViewById(R.id.profile_name), view.findViewById(R.id.profile_user),
                view.findViewById(R.id.profile_password), view.findViewById(R.id.mode_spinner),
                view.findViewById(R.id.custom_auth_switch), view.findViewById(R.id.cert_field),
                view.findViewById(R.id.key_field), editing, dialog));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 copies the chosen document into a file under getFilesDir, overwriting
        // it, then reloads; other codes and a cancelled pick do nothing here.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(new File(getFilesDir(), StringDecoder.decode("", "")))) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                // A failed copy shows the error as a toast; the lists still reload.
                showToast(e.toString());
            }
            loadProfiles();
        }
    }

    /** The servers in the order of the server spinner. */
    private List<JSONObject> readSortedServers() {
        JSONArray servers = readServerList();
        List<JSONObject> sorted = new ArrayList<>();
        for (int i = 0; i < servers.length(); i++) {
            // optJSONObject gives null for an element that is not an object.
            sorted.add(servers.optJSONObject(i));
        }
        Collections.sort(sorted, new SortByIdComparator(this));
        return sorted;
    }

    /** Reloads the servers (sorted) and the profiles. */
    public void loadProfiles() {
        profileEntries.clear();
        try {
            // A server missing either field throws, which ends the loop and keeps only the servers
            // read before it.
            for (JSONObject server : readSortedServers()) {
                profileEntries.add(new String[]{server.getString(StringDecoder.decode("", "")),
                        server.getString(StringDecoder.decode("", ""))});
            }
        } catch (Exception ignored) {
        }
        // Needed because profileEntries changed in place under the adapter.
        serverAdapter.notifyDataSetChanged();
        refreshProfileList();
    }

    public void refreshProfileList() {
        profileList.clear();
        try {
            JSONArray profiles = readProfileArray();
            for (int i = 0; i < profiles.length(); i++) {
                profileList.add(profiles.getJSONObject(i));
            }
        } catch (Exception ignored) {
        }
        // A new adapter each time, since profileList was refilled.
        profileSpinner.setAdapter(new NetworkAdapter(this, profileList));
    }

    /** The server position that ProfileSelectListener saved. */
    public int getLastProfilePosition() {
        return prefs.getInt(StringDecoder.decode("", ""), 0);
    }

    public void refreshSelection() {
        // Restores the server position saved by ProfileSelectListener; 0 when none was saved.
        adapterSpinner.setSelection(getLastProfilePosition());
    }

    public void setAdapterEnabled(boolean enabled) {
        adapterSpinner.setEnabled(enabled);
    }

    public void updateControls() {
        // While connected, the controls that change or start a connection stay disabled.
        setControlsEnabled(!NotificationHelper.isActive());
    }

    public void setControlsEnabled(boolean enabled) {
        for (int id : new int[]{R.id.toggle_switch, R.id.profile_spinner, R.id.start_button,
                R.id.new_button, R.id.edit_button, R.id.delete_button}) {
            findViewById(id).setEnabled(enabled);
        }
    }

    public static void toggleConnection(OpenVPNClient client, boolean start) {
        if (!start) {
            // Stopping follows the transport stored now: UDPService is stopped outright,
            // VPNService gets ACTION_DISCONNECT.
            if (client.connectionConfig.isUdpMode()) {
                client.stopService(new Intent(client, UDPService.class));
            } else {
                client.startService(new Intent(client, VPNService.class).setAction(BaseVpnService.ACTION_DISCONNECT));
            }
            if (client.connectionTimer != null) {
                // Cancelling and nulling the timer lets the next start or onConnected begin a
                // fresh clock.
                client.connectionTimer.cancel();
                client.connectionTimer = null;
            }
            return;
        }
        // Saved before the consent check, so the config is in place even when consent is asked
        // first; the selected position must index a non-empty sorted list.
        client.preferenceManager.setServerConfig(
                client.readSortedServers().get(client.adapterSpinner.getSelectedItemPosition()).toString());
        Intent prepare = VpnService.prepare(client);
        // prepare returns an Intent only while the user has not yet allowed this app's VPN; the
        // start then ends here without starting a service.
        if (prepare != null) {
            client.startActivityForResult(prepare, 0);
            return;
        }
        Class<?> service = client.connectionConfig.isUdpMode() ? UDPService.class : VPNService.class;
        client.startService(new Intent(client, service).setAction(BaseVpnService.ACTION_CONNECT));
        client.startClock();
    }

    private void startClock() {
        connectionTimer = new Timer();
        // First tick now, then every 1000 ms, on the timer's own thread.
        connectionTimer.schedule(new ConnectionTimerTask(this), 0, 1000);
    }

    public void reconnect() {
        // Stops first; restarts only if servers are listed, since starting indexes the server
        // list.
        toggleConnection(this, false);
        if (profileEntries.size() > 0) {
            toggleConnection(this, true);
        }
    }

    public void restartConnection() {
        reconnect();
    }

    /** Starts the clock if it does not run (a screen opened during the connection). */
    public void onConnected() {
        // Keeps one clock: a call while it runs changes nothing.
        if (connectionTimer == null) {
            startClock();
        }
    }
}
