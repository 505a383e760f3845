/*
 * Exercises the home screen's casino list. Casinos are inserted directly through
 * DragonTigerDBAdapter, the activity is launched, and the tests drive the location spinner, the
 * add menu, a long press and row clicks. list forces a layout before any view holder is looked up.
 * clickRow idles afterwards so the navigation it starts has run before the destination is read.
 * The row-click test shows the order a row chooses in: login when no member is stored, billing for
 * a member who has not paid, and the table once paid.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.pojo.Casino;
import com.valtario.android.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    /**
     * Stores a casino with a fixed input date under the given location and returns the new row id,
     * which the settings tests pass on as the casino's sequence.
     */
    static long casino(String name, long location) {
        Casino casino = new Casino();
        casino.setName(name);
        casino.setLocationSeq(location);
        casino.setInputDate("20240101000000");
        return DragonTigerDBAdapter.getInstance().insertCasino(casino);
    }

    static RecyclerView list(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewCasino);
        // Forces a measure and layout pass at 480 by 800 so the adapter binds the visible rows;
        // until then findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    static void clickRow(MainActivity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void choosingALocationListsItsCasinosAndIsRemembered() {
        casino("Online one", 100);
        casino("Macau one", 1);
        MainActivity activity = launch();
        ((Spinner) activity.findViewById(R.id.spinner_location)).setSelection(1);
        // Spinner position 1 leaves a single row, "Macau one", and the position is saved as the
        // string "1".
        idle();
        RecyclerView list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Macau one", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("1", PreferenceUtils.getString("selected_location_position", null));
    }

    @Test
    public void addingACasinoNeedsAName() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the name left empty only shows a toast. The second attempt, with a name,
        // stores the casino under location 100 and adds one row to the list.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.message_name_empty), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.menu_add);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextCasinoName)).setText("Lisboa");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Lisboa", DragonTigerDBAdapter.getInstance().searchCasinoByLocation(100).get(0).getName());
        assertEquals(1, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void longPressDeletesACasino() {
        casino("Online one", 100);
        MainActivity activity = launch();
        // A finger held on the row: the long press asks, and lifting the finger opens nothing.
        android.view.View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        // The down event starts the long-press timer, and idling lets it fire and show the delete
        // dialog. The up event, 2000 ms later, must not count as a tap, so home stays the
        // destination.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(R.id.nav_home, destination(activity));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DragonTigerDBAdapter.getInstance().searchCasinoByLocation(100).size());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void aCasinoRowOpensLoginBillingOrTheTable() {
        casino("Online one", 100);
        MainActivity activity = launch();
        clickRow(activity, 0);
        assertEquals(R.id.nav_login, destination(activity));

        // Each pop returns to home before the member state changes, so the same row is clicked
        // again under the new state.
        nav(activity).popBackStack();
        idle();
        loggedIn("a@b.com");
        clickRow(activity, 0);
        assertEquals(R.id.nav_billing, destination(activity));

        nav(activity).popBackStack();
        idle();
        pay();
        clickRow(activity, 0);
        assertEquals(R.id.nav_table, destination(activity));
    }
}
