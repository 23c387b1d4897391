/*
 * Robolectric tests of VPNService. The first test turns the client's toggle on and adds one
 * profile entry, then expects a click on start to throw. A connect intent then makes the service
 * register one NotificationHelper callback, set the shared level to CONNECTING and fail inside
 * updateNotification; the client's status text must then show the connecting string. The second
 * test checks that the stats worker thread of each start ends when the next start replaces it and
 * when the service is destroyed. clear runs before and after every test, so it ends the last
 * worker and resets NotificationHelper's static lists and level.
 */
package master.ds.app.service;

import static org.junit.Assert.*;

import android.content.Intent;

import core.BaseVpnService;
import core.NotificationChannels;
import core.NotificationHelper;
import dev.master.rbsuper.plus.R;
import master.ds.app.activities.OpenVPNClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VPNServiceTest {
    private VPNService service;

    @Before
    @After
    public void clear() throws Exception {
        // JUnit makes a new instance for each test, so the field is null in the @Before pass and
        // only the @After pass waits for a worker.
        if (service != null) {
            service.workerThread.setName(""); // ends the stats loop (hidden name "")
            // This join has no timeout, so a stats loop that ignores the name change hangs the
            // whole run here.
            service.workerThread.join();
        }
        NotificationHelper.listeners.clear();
        NotificationHelper.callbacks.clear();
        NotificationHelper.level = NotificationChannels.DISCONNECTED;
    }

    @Test
    public void connectStopsAtServersThenAtNotificationService() {
        OpenVPNClient client = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        client.toggleSwitch.setChecked(true);
        client.profileEntries.add(new String[]{"server", "1"});
        // readServerList() is null (hidden config name)
        assertThrows(NullPointerException.class, () -> client.findViewById(R.id.start_button).performClick());

        Intent intent = new Intent(client, VPNService.class).setAction(BaseVpnService.ACTION_CONNECT);
        ServiceController<VPNService> controller = Robolectric.buildService(VPNService.class, intent).create();
        service = controller.get();
        assertNull(service.notificationManager); // hidden CHANNEL_ID
        NullPointerException stop = assertThrows(NullPointerException.class, () -> controller.startCommand(0, 1));
        // The top frame shows that the failure is inside updateNotification, after the service has
        // registered its callback.
        assertEquals("updateNotification", stop.getStackTrace()[0].getMethodName());
        assertEquals(1, NotificationHelper.callbacks.size());
        assertEquals(NotificationChannels.CONNECTING, NotificationHelper.level);
        // Runs the tasks queued on the main looper so the connecting state reaches the client's
        // status text before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(client.getString(R.string.connecting), client.statusText.getText().toString());
    }

    @Test
    public void statsLoopEndsAtTheNextStartAndAtDestroy() throws Exception {
        // The service is started without an intent, so neither the connect action nor the
        // disconnect action is given.
        ServiceController<VPNService> controller = Robolectric.buildService(VPNService.class).create().startCommand(0, 1);
        service = controller.get();
        Thread first = service.workerThread;
        controller.startCommand(0, 2);
        first.join(5000);
        // The bounded join fails the test instead of hanging if the second start left the first
        // worker running.
        assertFalse(first.isAlive());
        Thread last = service.workerThread;
        controller.destroy();
        last.join(5000);
        assertFalse(last.isAlive());
    }
}
