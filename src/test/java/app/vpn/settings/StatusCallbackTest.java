/*
 * Feeds connection states through NotificationHelper.showStatus into a set-up OpenVPNClient and
 * checks the start button, progress value and color, status text, toast count and connection
 * timer. A second test checks that the stop button, ReconnectClickListener and a status whose
 * state is an empty string each send one ACTION_DISCONNECT intent. It also checks that stop
 * cancels and clears the timer. NotificationHelper's static listeners and level are shared across
 * tests, so setup and teardown reset them.
 */
package app.vpn.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import core.BaseVpnService;
import core.NotificationChannels;
import core.NotificationHelper;
import dev.master.rbsuper.plus.R;
import java.util.Timer;
import master.ds.app.activities.OpenVPNClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusCallbackTest {
    private OpenVPNClient client;

    @Before
    public void setUp() {
        NotificationHelper.listeners.clear(); // activities of other tests stay registered
        client = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
    }

    /**
     * The timer that onConnected started is cancelled so its thread does not outlive the test, and
     * the static level is reset so the next test starts disconnected.
     */
    @After
    public void tearDown() {
        if (client.connectionTimer != null) {
            client.connectionTimer.cancel();
        }
        NotificationHelper.listeners.clear();
        NotificationHelper.level = NotificationChannels.DISCONNECTED;
    }

    /**
     * The idle runs the work that the status change posted to the main looper before the caller
     * asserts.
     */
    private void show(String state, NotificationChannels level) {
        NotificationHelper.showStatus(state, "", 0, level);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Colors are compared as resolved color ints, which is the form progressBar.color holds.
     */
    private void assertScreen(boolean enabled, int progress, int color) {
        assertEquals(enabled, client.findViewById(R.id.start_button).isEnabled());
        assertEquals(progress, client.progressBar.progress);
        assertEquals(client.getColor(color), client.progressBar.color);
    }

    /**
     * Each call consumes one started intent and returns null once none are left.
     */
    private String nextServiceAction() {
        Intent next = shadowOf(client).getNextStartedService();
        return next == null ? null : next.getAction();
    }

    @Test
    public void statesReachTheScreen() {
        // Each state maps to a fixed progress: WAITING 30 and CONNECTING 55 with start disabled,
        // CONNECTED 100 in the stop color, and 0 with start enabled after a disconnect or an
        // error.
        show("WAITING", NotificationChannels.WAITING);
        assertScreen(false, 30, R.color.master_start_bg);
        show("CONNECTING", NotificationChannels.CONNECTING);
        assertScreen(false, 55, R.color.master_start_bg);

        show("CONNECTED", NotificationChannels.CONNECTED);
        assertScreen(false, 100, R.color.master_stop_bg);
        assertEquals(client.getString(R.string.connected), client.statusText.getText().toString());
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotNull(client.connectionTimer); // onConnected()
        // One timer tick is run directly instead of waiting for the real timer, and the idle
        // applies the text it posts.
        new ConnectionTimerTask(client).run();
        ShadowLooper.idleMainLooper();
        assertEquals("", client.timerText.getText().toString()); // the clock's pattern is hidden

        show("DISCONNECTED", NotificationChannels.DISCONNECTED);
        assertScreen(true, 0, R.color.master_start_bg);
        // A WAITING state followed by ERROR must still end enabled at 0 in the start color, and no
        // state in this sequence starts a service.
        show("WAITING", NotificationChannels.WAITING);
        show("ERROR", NotificationChannels.ERROR);
        assertScreen(true, 0, R.color.master_start_bg);
        assertNull(nextServiceAction());
    }

    @Test
    public void stopReconnectAndEmptyStateSendDisconnect() {
        // The switch is turned on first, because with it off the stop button only shows a toast,
        // as OpenVPNClientTest shows.
        client.findViewById(R.id.toggle_switch).performClick();
        // The test installs its own timer, since scheduling on a cancelled Timer throws
        // IllegalStateException, which proves that stop cancelled it.
        Timer clock = client.connectionTimer = new Timer();
        client.findViewById(R.id.stop_button).performClick();
        assertEquals(BaseVpnService.ACTION_DISCONNECT, nextServiceAction());
        assertNull(client.connectionTimer);
        assertThrows(IllegalStateException.class, () -> clock.schedule(new ConnectionTimerTask(client), 0));

        // The listener accepts a null dialog and must send exactly one disconnect, which the null
        // read after it confirms.
        new ReconnectClickListener(new ClientMenuHandler(client)).onClick(null, 0);
        assertEquals(BaseVpnService.ACTION_DISCONNECT, nextServiceAction());
        assertNull(nextServiceAction());

        show("", NotificationChannels.WAITING); // "" is the hidden restart action
        assertEquals(BaseVpnService.ACTION_DISCONNECT, nextServiceAction());
    }
}
