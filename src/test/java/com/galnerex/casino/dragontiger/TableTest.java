/*
 * Drives the dragon-tiger table screen as a user would, through menu items, clicks on views by id
 * and clicks on views found by their text, and checks counts, road panels, stake buttons, the
 * money list, the database and uploads. openTable builds a casino, optionally with one table, and
 * opens the screen with it; hand records one result through Save; ok answers the latest dialog.
 * Tests that save hands call loggedIn and pay first, since Save refuses without both.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.pojo.DragonTigerTable;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class TableTest extends AppTest {

    /**
     * Set by openTable for the test that called it.
     */
    long casinoSeq;

    /**
     * Inserts a table straight into the database with a fixed input date, without the screen's add
     * dialog, and returns what insertDragonTiger returns.
     */
    static long table(long casinoSeq, String name) {
        DragonTigerTable table = new DragonTigerTable();
        table.setName(name);
        table.setCasinoSeq(casinoSeq);
        table.setInputDate("20240101000000");
        return DragonTigerDBAdapter.getInstance().insertDragonTiger(table);
    }

    MainActivity openTable(boolean withTable) {
        casinoSeq = HomeTest.casino("Online one", 100);
        if (withTable) table(casinoSeq, "Table 1");
        return open(R.id.nav_table, casinoArgs(casinoSeq));
    }

    /** Clicks the view that shows this text, as a person would. */
    static void click(MainActivity activity, String text) {
        // The search starts at the navigation host's view, so only the current screen's views can
        // match; with no match, view is null and performClick throws.
        View view = find(activity.findViewById(R.id.nav_host_fragment), text);
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        // Depth-first in child order, returning the first match; any TextView, a Button included,
        // matches when its whole text equals the given text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void hand(MainActivity activity, int result) {
        // The result radio button is selected before Save; without a selected result, Save shows
        // message_check_value.
        activity.findViewById(result).performClick();
        click(activity, "Save");
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void addingATableSelectsIt() {
        MainActivity activity = openTable(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewEmptyTable).getVisibility());
        // The add-table dialog uses its editTextCasinoName field for the table's name.
        shadowOf(activity).clickMenuItem(R.id.menu_add_dice);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextCasinoName)).setText("Table 1");
        ok();
        Spinner tables = activity.findViewById(R.id.spinner_table);
        assertEquals(1, tables.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmptyTable).getVisibility());
    }

    @Test
    public void saveChecksTableLoginPurchaseAndValueInOrder() {
        MainActivity activity = openTable(false);
        // Each step fixes the one condition named by the previous message: no table, then not
        // logged in, then no valid purchase, then no result chosen.
        click(activity, "Save");
        assertEquals(activity.getString(R.string.message_dice_not_selected), dialogMessage());

        shadowOf(activity).clickMenuItem(R.id.menu_add_dice);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editTextCasinoName)).setText("Table 1");
        ok();
        click(activity, "Save");
        assertEquals(activity.getString(R.string.message_register), dialogMessage());

        loggedIn("a@b.com");
        click(activity, "Save");
        // Logged in but not paid: newProcess sets VALID_DATE to 20210101000000 and leaves
        // SUB_VALID_DATE null, a time already past, so the purchase check fails.
        assertEquals(activity.getString(R.string.message_over_limit), dialogMessage());

        pay();
        click(activity, "Save");
        assertEquals(activity.getString(R.string.message_check_value), dialogMessage());
    }

    @Test
    public void savingHandsUpdatesCountsRoadsAndMoney() {
        loggedIn("a@b.com");
        pay();
        MainActivity activity = openTable(true);
        shadowOf(activity).clickMenuItem(R.id.menu_betting);
        // Picks a stake amount and puts it on the dragon before the two hands are saved.
        activity.findViewById(R.id.rb_money_1).performClick();
        activity.findViewById(R.id.button_dragon).performClick();
        hand(activity, R.id.rb_dragon);
        hand(activity, R.id.rb_tiger);
        assertEquals("2", text(activity, R.id.textViewCountTotal));
        assertEquals("1", text(activity, R.id.textViewCountDragon));
        assertEquals("1", text(activity, R.id.textViewCountTiger));
        // The one-array panel's first child holds one child per saved hand, two here.
        assertEquals(2, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.linearLayoutOneArrayBS)).getChildAt(0)).getChildCount());
        RecyclerView money = activity.findViewById(R.id.recyclerViewMoney);
        assertEquals(2, money.getAdapter().getItemCount());
        // Measure and layout make the RecyclerView bind its rows; before that,
        // findViewHolderForAdapterPosition finds no holder.
        money.measure(0, 0);
        money.layout(0, 0, 480, 800);
        assertEquals("1,000", ((TextView) money.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textViewTotal)).getText().toString());
    }

    @Test
    public void stakeButtonsChangeTheStakes() {
        MainActivity activity = openTable(true);
        shadowOf(activity).clickMenuItem(R.id.menu_betting);
        // The chosen amount goes onto each button clicked; the next check shows it is 10,000 for
        // rb_money_3.
        activity.findViewById(R.id.rb_money_3).performClick();
        activity.findViewById(R.id.button_tiger).performClick();
        activity.findViewById(R.id.button_tie).performClick();
        activity.findViewById(R.id.button_dragon).performClick();
        assertTrue(((Button) activity.findViewById(R.id.button_tiger)).getText().toString().endsWith("10,000"));
        // 2X doubles the stakes, so the tie's 10,000 becomes 20,000; Cancel then clears the
        // dragon's stake.
        click(activity, "2X");
        assertTrue(((Button) activity.findViewById(R.id.button_tie)).getText().toString().endsWith("20,000"));
        click(activity, "Cancel");
        assertTrue(((Button) activity.findViewById(R.id.button_dragon)).getText().toString().endsWith("0"));

        loggedIn("a@b.com");
        pay();
        activity.findViewById(R.id.rb_money_7).performClick();
        activity.findViewById(R.id.button_dragon).performClick();
        hand(activity, R.id.rb_dragon);
        // The button shows its amount on the last line; after a saved hand the dragon stake is
        // back to 0, and Prev restores the 1,000,000 placed before.
        assertTrue(((Button) activity.findViewById(R.id.button_dragon)).getText().toString().endsWith("\n0"));
        click(activity, "Prev");
        assertTrue(((Button) activity.findViewById(R.id.button_dragon)).getText().toString().endsWith("1,000,000"));
    }

    @Test
    public void undoRemovesTheLastHand() {
        loggedIn("a@b.com");
        pay();
        MainActivity activity = openTable(true);
        hand(activity, R.id.rb_dragon);
        hand(activity, R.id.rb_tie);
        click(activity, "Undo");
        // Undo asks first; confirming removes the tie hand and leaves the dragon hand as the only
        // one.
        ok();
        assertEquals("1", text(activity, R.id.textViewCountTotal));
        assertEquals("0", text(activity, R.id.textViewCountTie));
    }

    @Test
    public void newGameStartsAFreshGameAndUploads() throws Exception {
        loggedIn("a@b.com");
        pay();
        MainActivity activity = openTable(true);
        hand(activity, R.id.rb_dragon);
        android.content.ContentValues old = new android.content.ContentValues();
        old.put("input_date", "20240101000000");
        // Sets input_date of every stored hand to a fixed past time, since the where clause is
        // null.
        DragonTigerDBAdapter.getInstance().getDatabase().update("dragon_tiger_table_number", old, null, null);
        // Cleared so that the wait below sees only the upload that New game starts.
        server.uploadedNumbers.clear();
        click(activity, "New game");
        idleUntil(() -> !server.uploadedNumbers.isEmpty());
        ok();
        assertEquals("0", text(activity, R.id.textViewCountTotal));
        // The old game and the one New game started, both under table seq 1.
        assertEquals(2, DragonTigerDBAdapter.getInstance().searchTableGameByTable(1).size());
    }

    @Test
    public void panelMenuItemsShowAndHidePanelsAndModelAlerts() {
        MainActivity activity = openTable(true);
        // Hidden by default; menu_3 shows it, the chart, menu_china and list items hide their
        // panels, and model only shows a message.
        assertEquals(View.GONE, activity.findViewById(R.id.horizontalScrollViewThreeArrayPB).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontalScrollViewThreeArrayPB).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_chart);
        assertEquals(View.GONE, activity.findViewById(R.id.webViewChartPredictPB).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_china);
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutChina).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_list);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerViewMoney).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.menu_model);
        assertEquals(activity.getString(R.string.message_model_ai), dialogMessage());
    }
}
