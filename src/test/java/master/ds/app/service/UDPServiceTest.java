/*
 * Robolectric tests that start UDPService and then check its threads and state. The first test
 * sends a connect intent and expects the start to throw a NullPointerException in onStartCommand
 * itself, before any ping thread, worker thread or route exists. The second checks that the
 * notification loop thread made by one start ends when the next start replaces it, and that the
 * last one ends when interrupted. NotificationHelper's listeners and level are static and shared,
 * so each test clears the listeners first and sets the level back to DISCONNECTED at the end.
 */
package master.ds.app.service;

import static org.junit.Assert.*;

import android.content.Intent;

import core.BaseVpnService;
import core.NotificationChannels;
import core.NotificationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class UDPServiceTest {
    @Test
    public void startStopsAtTheHiddenNotificationServiceBeforeTheCore() throws Exception {
        NotificationHelper.listeners.clear(); // screens that other tests left open would get the states
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UDPService.class)
                .setAction(BaseVpnService.ACTION_CONNECT);
        ServiceController<UDPService> controller = Robolectric.buildService(UDPService.class, intent).create();
        UDPService service = controller.get();
        assertNull(service.notificationManager);
        // The exception is kept so that its top stack frame can be checked after the loop thread
        // has ended.
        NullPointerException stop = assertThrows(NullPointerException.class, () -> controller.startCommand(0, 1));
        // the notification loop runs while its thread's name is not the hidden (empty) one
        service.loopThread.setName("");
        // There is no timeout, so the test hangs here if the loop does not end.
        service.loopThread.join();
        NotificationHelper.level = NotificationChannels.DISCONNECTED;
        // A first frame of onStartCommand means the throw came from that method's own body, not
        // from a call it made.
        assertEquals("onStartCommand", stop.getStackTrace()[0].getMethodName());
        // Both thread fields are still null, so the start stopped before creating them.
        assertNull(service.pingThread);
        assertNull(service.workerThread);
        assertTrue(service.routingTable.entries.isEmpty());
    }

    @Test
    public void notificationLoopEndsAtTheNextStartAndWhenInterrupted() throws Exception {
        NotificationHelper.listeners.clear();
        ServiceController<UDPService> controller = Robolectric.buildService(UDPService.class).create();
        UDPService service = controller.get();
        assertThrows(NullPointerException.class, () -> controller.startCommand(0, 1));
        Thread first = service.loopThread;
        assertThrows(NullPointerException.class, () -> controller.startCommand(0, 2));
        // The bounded wait makes a loop that ignores its replacement fail the test instead of
        // hanging it.
        first.join(5000);
        assertFalse(first.isAlive());
        // stop() interrupts it, after cancelAll (which meets the hidden, null manager)
        service.loopThread.interrupt();
        service.loopThread.join(5000);
        assertFalse(service.loopThread.isAlive());
        NotificationHelper.level = NotificationChannels.DISCONNECTED;
    }
}
