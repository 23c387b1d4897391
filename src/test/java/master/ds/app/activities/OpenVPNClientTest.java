/*
 * Checks the main OpenVPNClient screen after a full Robolectric setup. The tests cover the initial
 * disconnected state, saving from the new and edit profile dialogs, and the delete, start and stop
 * buttons with the adapter switch off and on. They also cover the advanced panel of the server
 * spinner, transport and credential settings, the adapter swap that restores a saved position, and
 * an import whose file copy fails. JUnit creates a fresh instance for each test, so each test gets
 * its own activity from the field initializer.
 */
package master.ds.app.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;

import app.support.PreferenceManager2;
import core.BaseVpnService;
import dev.master.rbsuper.plus.R;
import java.io.ByteArrayInputStream;
import master.ds.app.service.VPNService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import util.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class OpenVPNClientTest {
    private final OpenVPNClient client = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
    private final String key = StringDecoder.decode("", ""); // the hidden preference key: ""

    private void click(int id) {
        client.findViewById(id).performClick();
    }

    @Test
    public void startsOnMainScreenWithoutProfilesOrServers() {
        assertEquals(client.getString(R.string.disconnected), client.statusText.getText().toString());
        assertFalse(client.toggleSwitch.isChecked());
        assertFalse(client.adapterSpinner.isEnabled());
        assertTrue(client.profileEntries.isEmpty());
        assertTrue(client.profileList.isEmpty());
        // The bottom bar holds only the navigation menu view.
        assertEquals(1, ((ViewGroup) client.findViewById(R.id.bottom_bar)).getChildCount());
    }

    @Test
    public void newAndEditSaveReachSaveProfileListener() {
        // The new and edit buttons both open the profile dialog, and saving must fail the same way
        // in each while the dialog stays open.
        for (int button : new int[]{R.id.new_button, R.id.edit_button}) {
            click(button);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.save_button).performClick();
            // readProfileArray() gives null (hidden file name): the listener shows the error and keeps the dialog
            assertTrue(ShadowToast.getTextOfLatestToast().contains("readProfileArray()"));
            assertTrue(dialog.isShowing());
        }
    }

    @Test
    public void switchOffGivesToastsOnly_switchOnStopsTheTunnel() {
        // With the adapter switch off, each of the three buttons shows one toast and does nothing
        // else: no dialog appears and no service starts.
        for (int button : new int[]{R.id.delete_button, R.id.start_button, R.id.stop_button}) {
            click(button);
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(client).getNextStartedService());

        // With the switch on and no server loaded, delete and start do nothing visible, while stop
        // sends a disconnect to VPNService and adds no toast, so the count stays at 3.
        click(R.id.toggle_switch);
        click(R.id.delete_button); // no server: no confirm dialog
        click(R.id.start_button);  // no server: nothing starts
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(client).getNextStartedService());
        click(R.id.stop_button);
        Intent stop = shadowOf(client).getNextStartedService();
        assertEquals(VPNService.class.getName(), stop.getComponent().getClassName());
        assertEquals(BaseVpnService.ACTION_DISCONNECT, stop.getAction());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void selectingServerOneShowsAdvancedPanel() {
        // The spinner's listener is called directly with positions 1 and 0: position 1 shows the
        // advanced panel and position 0 hides it.
        AdapterView.OnItemSelectedListener listener = client.adapterSpinner.getOnItemSelectedListener();
        listener.onItemSelected(client.adapterSpinner, null, 1, 1);
        assertEquals(View.VISIBLE, client.advancedPanel.getVisibility());
        listener.onItemSelected(client.adapterSpinner, null, 0, 0);
        assertEquals(View.GONE, client.advancedPanel.getVisibility());
    }

    @Test
    public void settingsTransportCredentialsAndPreference() {
        RadioGroup group = client.findViewById(R.id.transport_group);
        // The websocket option stores transport index 1, shows the websocket panel and leaves UDP
        // mode off; the UDP option then hides the panel and turns UDP mode on.
        group.check(R.id.ssl_websocket_btn);
        assertEquals(1, client.prefs.getInt(key, -1));
        assertEquals(View.VISIBLE, client.websocketPanel.getVisibility());
        assertFalse(client.connectionConfig.isUdpMode());
        group.check(R.id.udp_btn);
        assertEquals(View.GONE, client.websocketPanel.getVisibility());
        assertTrue(client.connectionConfig.isUdpMode());

        // The credentials switch toggles both fields: the first click disables username and
        // password, and the second enables them again.
        click(R.id.credentials_switch);
        assertFalse(client.usernameField.isEnabled());
        assertFalse(client.findViewById(R.id.password_field).isEnabled());
        click(R.id.credentials_switch);
        assertTrue(client.usernameField.isEnabled());

        // the flag goes under the hidden key "", where getLastProfilePosition() then finds a Boolean
        assertThrows(ClassCastException.class, () -> click(R.id.preference_switch));
        // The flag is already stored when the exception is thrown, as this read of true shows.
        assertTrue(client.prefs.getBoolean(key, false));
    }

    @Test
    public void adapterToggleSwapsAdapterAndRestoresPosition() {
        // Position 3 is saved through PreferenceManager2's shared editor before the toggle, so the
        // selection of the swapped-in adapter can be checked against it.
        PreferenceManager2.editor.putInt(key, 3).apply();
        SpinnerAdapter off = client.adapterSpinner.getAdapter();
        click(R.id.toggle_switch);
        // Switching on installs a different adapter and enables the spinner; switching off
        // restores the same original adapter object and disables the spinner.
        assertNotSame(off, client.adapterSpinner.getAdapter());
        assertTrue(client.adapterSpinner.isEnabled());
        assertEquals(3, client.adapterSpinner.getSelectedItemPosition());
        click(R.id.toggle_switch);
        assertSame(off, client.adapterSpinner.getAdapter());
        assertFalse(client.adapterSpinner.isEnabled());
    }

    @Test
    public void importCopyFailsOnTheFilesFolderWithoutCrash() {
        Uri picked = Uri.parse("content://picked/config.zip");
        // Registers two arbitrary bytes as the picked file's content, so the resolver can open the
        // uri.
        shadowOf(client.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2}));
        // Request code 12 is the one the import menu item uses, as ClientMenuHandlerTest checks.
        client.onActivityResult(12, Activity.RESULT_OK, new Intent().setData(picked));
        // The copy fails with FileNotFoundException, which is reported as a toast, and the
        // activity keeps running with no profile added.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io.FileNotFoundException"));
        assertTrue(client.getFilesDir().isDirectory());
        assertTrue(client.profileEntries.isEmpty());
    }
}
