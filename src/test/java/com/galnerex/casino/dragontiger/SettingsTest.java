/*
 * Settings-screen tests built on AppTest: a preference switch whose effect shows later on the
 * table screen, the change-password dialog from its local checks through the server's answer, and
 * a request that fails after the user has left the screen.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.preference.SwitchPreferenceCompat;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.ui.SettingsFragment;
import com.valtario.android.SettingDBPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class SettingsTest extends AppTest {

    @Test
    public void aSwitchChangesWhichTablePanelsShow() {
        // The casino and one table exist so that the table screen, opened below with casinoArgs,
        // has a table to show.
        long casinoSeq = HomeTest.casino("Online one", 100);
        TableTest.table(casinoSeq, "Table 1");
        MainActivity activity = open(R.id.nav_setting, null);
        SettingsFragment settings = fragment(activity);
        ((SwitchPreferenceCompat) settings.findPreference("three_array")).performClick();
        // The switch's effect is seen on another screen: the three-array panel, which TableTest
        // shows is hidden there by default, is now visible.
        nav(activity).navigate(R.id.nav_table, casinoArgs(casinoSeq));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontalScrollViewThreeArrayPB).getVisibility());
    }

    /**
     * Opens the dialog from the options menu, fills both password fields, presses OK and idles the
     * looper, so any message from the local checks is already showing on return.
     */
    static void changePassword(MainActivity activity, String password, String again) {
        shadowOf(activity).clickMenuItem(R.id.menu_change_password);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextPassword)).setText(password);
        ((EditText) dialog.findViewById(R.id.editTextPassword2)).setText(again);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void changePasswordThroughTheServer() throws Exception {
        loggedIn("a@b.com");
        // Matches the ANDROID_ID that newProcess gives the device.
        server.members.get("a@b.com").androidId = "device-1";
        MainActivity activity = open(R.id.nav_setting, null);
        // Waits until member_type reads J before the first attempt.
        idleUntil(() -> "J".equals(SettingDBPreference.getString("member_type", null)));
        // Three attempts in turn: a two-letter password gives the wrong-password message, unequal
        // fields give the not-equal message, and only the matching pair reaches the server.
        changePassword(activity, "ab", "ab");
        assertEquals(activity.getString(R.string.message_password_wrong), dialogMessage());
        changePassword(activity, "newpass", "other");
        assertEquals(activity.getString(R.string.message_password_not_equal), dialogMessage());
        changePassword(activity, "newpass", "newpass");
        String success = activity.getString(R.string.message_change_password_success, "a@b.com");
        // The success message follows the server's answer, so the test waits for it; its text has
        // the email filled in.
        idleUntil(() -> success.equals(dialogMessage()));
        assertEquals("newpass", server.members.get("a@b.com").password);
    }

    @Test
    public void anErrorAfterLeavingSettingsIsDropped() throws Exception {
        loggedIn("a@b.com");
        MainActivity activity = open(R.id.nav_setting, null);
        // Nothing listens there, so the request fails at once.
        GlobalConstants.APP_URL_PATH = "http://127.0.0.1:1/mobile";
        shadowOf(activity).clickMenuItem(R.id.menu_change_password);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextPassword)).setText("newpass");
        ((EditText) dialog.findViewById(R.id.editTextPassword2)).setText("newpass");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Leaves settings before the request fails; a fixed two-second idle gives the error time
        // to come back, since the expected result is that nothing changes.
        nav(activity).popBackStack();
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(R.id.nav_home, destination(activity));
    }
}
