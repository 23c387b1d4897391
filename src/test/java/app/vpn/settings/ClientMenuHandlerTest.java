/*
 * Drives the bottom navigation bar of a freshly set-up OpenVPNClient by clicking item views and
 * confirming the dialogs they open, then checks each item's effect. Item 0 starts an activity for
 * result with request code 12, and item 1 sends a disconnect intent and shows a toast. Item 2
 * opens a second dialog whose confirmation ends in a caught NullPointerException. Item 3 starts an
 * intent flagged FLAG_ACTIVITY_NEW_TASK alone, and item 4 opens a dialog whose two views store a
 * flag and show or hide the warning view.
 */
package app.vpn.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import core.BaseVpnService;

import dev.master.rbsuper.plus.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import master.ds.app.activities.OpenVPNClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import util.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class ClientMenuHandlerTest {
    private OpenVPNClient activity;
    private ViewGroup bar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(OpenVPNClient.class).setup().get();
        // The bottom bar's single child is the navigation menu view, whose children are the item
        // views in menu order, so child index equals item position.
        bar = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(0);
    }

    /**
     * Requires the item's first dialog to be showing, confirms it and returns it, so callers can
     * tell it apart from any dialog opened afterwards.
     */
    private AlertDialog openAndConfirm(int item) {
        bar.getChildAt(item).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        confirm(dialog);
        return dialog;
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work that the button handler posted before any assertion reads its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void importStartsTheChooserForResult12() {
        openAndConfirm(0);
        assertEquals(12, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void reconnectRunsAndShowsItsToast() {
        // Services started during setup are cleared, so the next started service read belongs to
        // the reconnect.
        shadowOf(activity).clearStartedServices();
        openAndConfirm(1);
        assertEquals(BaseVpnService.ACTION_DISCONNECT, shadowOf(activity).getNextStartedService().getAction());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearDataOpensTheSecondDialogWhichStopsAtTheHiddenServiceName() {
        AlertDialog first = openAndConfirm(2);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        // System.err is captured because the handler catches the exception, leaving the printed
        // stack trace as the only evidence to check; finally restores the stream even if confirm
        // throws.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            confirm(second);
        } finally {
            System.setErr(err);
        }
        // getSystemService("") gives null: ClearDataListener catches the NullPointerException
        assertTrue(out.toString().contains("NullPointerException"));
        assertTrue(out.toString().contains("ClearDataListener.onClick"));
    }

    @Test
    public void helpStartsItsIntent() {
        openAndConfirm(3);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // assertEquals on the whole flags value means no flag other than FLAG_ACTIVITY_NEW_TASK
        // may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void warningOptionStoresItsFlagAndShowsOrHidesWarningView() {
        // The flag is read under the key that StringDecoder.decode returns for these arguments.
        String key = StringDecoder.decode("", "");
        bar.getChildAt(4).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Choosing an option must apply it, store it and dismiss the dialog, as the three
        // assertions below check.
        dialog.findViewById(R.id.menu_warning_show).performClick();
        assertEquals(View.VISIBLE, activity.warningView.getVisibility());
        assertTrue(activity.prefs.getBoolean(key, false));
        assertFalse(dialog.isShowing());
        // The menu is reopened for a new dialog because choosing an option dismissed the first
        // one.
        bar.getChildAt(4).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_warning_hide).performClick();
        assertEquals(View.GONE, activity.warningView.getVisibility());
        // With a default of true, this passes only if false was actually stored, just as the
        // default of false above needs a stored true.
        assertFalse(activity.prefs.getBoolean(key, true));
    }
}
