/*
 * Runs UpdateCheckTask against a local HTTP server that answers every path with a fixed JSON body,
 * and counts the dialogs opened once the main looper is idle. An answer with version 2 opens one
 * non-cancelable dialog showing the server's message, and its positive button starts a view intent
 * for the store page. An answer with version 1, or a server that is already stopped, opens none.
 */
package app.support;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import app.vpn.settings.ErrorDialogHelper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import master.ds.app.activities.OpenVPNClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTaskTest {
    private final OpenVPNClient client = Robolectric.buildActivity(OpenVPNClient.class).setup().get();

    private int check(String answer) throws Exception { // server down when null; gives dialogs opened
        // Joins every live UpdateCheckTask thread, so only the task started below can change the
        // dialog count.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof UpdateCheckTask) {
                thread.join(); // the activity's own check, against the resource URL, ends first
            }
        }
        // Runs the main-thread work that those earlier checks posted before the baseline is taken.
        shadowOf(getMainLooper()).idle();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        UpdateCheckTask task = new UpdateCheckTask(client, new ErrorDialogHelper(client));
        task.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json";
        // Stopping the server before the task starts leaves the port closed, so the connection
        // fails and the handler never sees a null answer.
        if (answer == null) {
            server.stop(0);
        }
        // The baseline is taken after earlier work has settled, so the difference returned counts
        // only this task's dialogs.
        int before = ShadowDialog.getShownDialogs().size();
        task.start();
        // join waits for the network thread, and the idle then runs whatever it posted to the main
        // thread, where dialogs are shown.
        task.join();
        shadowOf(getMainLooper()).idle();
        server.stop(0);
        return ShadowDialog.getShownDialogs().size() - before;
    }

    @Test
    public void newerVersionOpensDialogWhoseButtonOpensStore() throws Exception {
        assertEquals(1, check("{\"version\": 2, \"message\": \"v2 is out\"}"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("v2 is out", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The main looper is idled after the click before the started activity is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(client).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=dev.master.rbsuper.plus", intent.getDataString());
    }

    @Test
    public void sameVersionOrServerDownOpensNoDialog() throws Exception {
        assertEquals(0, check("{\"version\": 1, \"message\": \"same\"}"));
        assertEquals(0, check(null));
    }
}
