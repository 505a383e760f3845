/*
 * Tests the rules the screens score and store by: DragonTigerController's totals, runs, block and
 * stake rules and road; BettingValueView's scores; DragonTigerDBAdapter's unsent rows, queries and
 * version-one upgrade; SettingDBPreference; the purchase check; and the activity's click routing.
 * controller builds a game from a string, one character per hand. values prints runs as bracketed
 * text, so each expected result can be written as a string. Stake arrays such as {1, 2} give the
 * stake used at each step of a rule.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;
import com.galnerex.casino.util.StaticUtils;
import com.valtario.android.SettingDBPreference;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on. */
public class RulesTest extends AppTest {

    static DragonTigerController controller(String hands) {
        DragonTigerController controller = new DragonTigerController();
        // Each character becomes one hand's value, in order, so "DGT" is a game of three hands.
        for (char hand : hands.toCharArray()) controller.getNumberList().add(number(hand));
        return controller;
    }

    static DragonTigerTableNumber number(char value) {
        DragonTigerTableNumber number = new DragonTigerTableNumber();
        number.setValue(String.valueOf(value));
        return number;
    }

    /**
     * Prints each run inside brackets, so [DDT][G][D] is three runs and an empty run prints as [].
     */
    static String values(List<List<DragonTigerTableNumber>> runs) {
        StringBuilder b = new StringBuilder();
        for (List<DragonTigerTableNumber> run : runs) {
            b.append('[');
            for (DragonTigerTableNumber n : run) b.append(n.getValue());
            b.append(']');
        }
        return b.toString();
    }

    @Test
    public void totalCountPaysTiesAtTheTieRate() {
        DragonTigerController controller = controller("DT");
        controller.getNumberList().get(0).setDragon(10);
        DragonTigerTableNumber tie = controller.getNumberList().get(1);
        tie.setTie(10);
        tie.setTiger(5);
        // With rate 8, 75 is the tie stake 10 times 8 less the tiger stake 5 on the tie hand, and
        // 85 adds the dragon stake 10 from the first hand; the call returns the last hand.
        DragonTigerTableNumber last = controller.calculateTotalCount(8);
        assertEquals(75, last.getMoney());
        assertEquals(85, last.getTotal());
        assertEquals(1, last.getDragonCount());
        assertEquals(1, last.getTieCount());
        // With no hands there is no last hand, so null comes back.
        assertNull(controller("").calculateTotalCount(8));
        DragonTigerController counted = controller("DGD");
        counted.calculateTotalCount(8);
        // After three hands each chart row holds four points, the first being 0.
        String[] chart = counted.obtainChartDatas();
        assertEquals("0,1,2,3", chart[0]);
        assertEquals("0,1,0,1", chart[1]);
    }

    @Test
    public void runsKeepTiesInTheCurrentRun() {
        // The tie joins the D run it follows instead of opening a new one, and with no hands there
        // is still one empty run.
        assertEquals("[DDT][G][D]", values(controller("DDTGD").generateDatas()));
        assertEquals("[]", values(controller("").generateDatas()));
    }

    @Test
    public void columnBlocksLoseOnRepeatsAndWinOnTheFirstChange() {
        // With stakes {1, 2} and blocks of 3, DDG loses 1 on the repeated D and wins 2 at the
        // change, giving 1; DDD loses 1 and then 2, giving -3.
        assertEquals(1, controller("DDG").calculateDatasArray(new int[]{1, 2}, 3));
        assertEquals(-3, controller("DDD").calculateDatasArray(new int[]{1, 2}, 3));
        // A block that starts with a tie, or is incomplete, counts nothing.
        assertEquals(0, controller("TDDDD").calculateDatasArray(new int[]{1, 2}, 3));
    }

    @Test
    public void oneSameAndOneDifferentRulesMoveTheStakeOnALoss() {
        // Same: D,D wins 1; G loses 1 and moves on; T is skipped; G,G wins 2.
        assertEquals(2, controller("DDGTG").calculateOneBettingRuleSame(new int[]{1, 2}));
        // Different: D,D loses 1 and moves on; G wins 2; T is skipped; G,G loses 2.
        assertEquals(-1, controller("DDGTG").calculateOneBettingRuleDifferent(new int[]{1, 2}));
        assertEquals(-1, controller("DDGTG").calculateOneDifferent());
        // A leading tie is skipped too: D opens, and G loses 1.
        assertEquals(-1, controller("TDG").calculateOneBettingRuleSame(new int[]{1, 2}));
    }

    @Test
    public void secondRulesCountSingleRunsAsLosses() {
        DragonTigerController controller = controller("DDGD");
        // The same runs, [DD][G][D], feed both second rules, so the plain count and the stake
        // version are compared on one game.
        assertEquals(0, controller.calculateSecond(controller.generateDatas()));
        // [DD] wins 1, [G] loses 2, [D] loses 1 at the wrapped stake.
        assertEquals(-1, controller.calculateSecondBettingRule(new int[]{1, 2}, controller.generateDatas()));
        DragonTigerController tieSecond = controller("DTG");
        // DTG makes the runs [DT][G], which come out at 0.
        assertEquals(0, tieSecond.calculateSecondBettingRule(new int[]{1, 2}, tieSecond.generateDatas()));
        // A game with no hands yet gives one empty run, which counts nothing.
        DragonTigerController empty = controller("");
        assertEquals(1, empty.calculateSecondBettingRule(new int[]{1, 2}, empty.generateDatas()));
        assertEquals(1, empty.calculateSecond(empty.generateDatas()));
    }

    @Test
    public void chinaRoadComparesRunLengths() {
        // Runs [DD][G][DD][GG], one run back: [DD] opens after runs of 1 and 2 (false), and its
        // second hand finds no second hand in [G] (false); [GG] opens after runs of 2 and 1
        // (false), and its second hand has one in [DD] (true).
        List<List<Boolean>> road = controller("DDGDDGG").generateChina(1);
        assertEquals(List.of(List.of(false, false, false), List.of(true)), road);
        // Two single hands leave nothing to compare one run back, so the road is empty.
        assertTrue(controller("DG").generateChina(1).isEmpty());
    }

    @Test
    public void bettingValueViewScores() {
        Context context = RuntimeEnvironment.getApplication();
        List<List<DragonTigerTableNumber>> runs = controller("DDGG").generateDatas();
        // Only the first score of each list is checked. The one-same scores take runs, while the
        // array scores take the raw hand list plus a count equal to its number of hands, 5 and 6
        // here.
        assertEquals(3, BettingValueView.generateOneSame(context, new int[]{1, 2, 4}, runs, 1).get(0));
        assertEquals(-1, BettingValueView.generateOneSameFibo(context, new int[]{1, 1, 2, 3, 5}, controller("DGDGG").generateDatas(), 1).get(0));
        assertEquals(1, BettingValueView.generateArray(context, new int[]{1, 2, 4}, controller("DDDGD").getNumberList(), 5, 1).get(0));
        assertEquals(0, BettingValueView.generateArrayFibo(context, new int[]{1, 1, 2, 3, 5}, controller("DDDDGG").getNumberList(), 6, 1).get(0));
    }

    @Test
    public void dbAdapterKeepsRowsUnsentUntilMarked() {
        // recordedLongAgo leaves three unsent numbers, a tie first, old enough to be picked up.
        UploadTest.recordedLongAgo();
        DragonTigerDBAdapter db = DragonTigerDBAdapter.getInstance();
        List<DragonTigerTableNumber> unsent = db.searchTableNumberListByNotSend(200);
        assertEquals(3, unsent.size());
        assertEquals("T", unsent.get(0).getValue());
        assertEquals("Table 1", unsent.get(0).getDragonTigerTableGame().getDragonTigerTable().getName());
        // Marking a row as sent updates exactly one row and drops it from the next search.
        assertEquals(1, db.updateTableNumberSendResult(unsent.get(0)));
        assertEquals(2, db.searchTableNumberListByNotSend(200).size());
        // Rows of the last 55 seconds wait for a later upload.
        AnalysisTest.recordedTable("D");
        assertEquals(2, db.searchTableNumberListByNotSend(200).size());
    }

    @Test
    public void dbAdapterLoadsATablesNumbersThroughItsGames() {
        long tableSeq = AnalysisTest.recordedTable("DGT");
        DragonTigerDBAdapter db = DragonTigerDBAdapter.getInstance();
        db.getDatabase().execSQL("UPDATE dragon_tiger_table_number SET input_date = '20240101000001'");
        DragonTigerTableGame game = db.searchTableGameByTable(tableSeq).get(0);
        assertEquals(3, db.loadTableNumberByDragonTiger(tableSeq, game).size());
        assertEquals(2, db.loadTableNumberListByDragonTigerNStartTime(tableSeq, game, 1, 50).size());
    }

    @Test
    public void versionOneDatabaseUpgradesWithItsRows() {
        // A version-1 file is built by hand under the adapter's database name, with the old table
        // layout and one linked row per table.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("dragon_tiger.db", 0, null);
        old.execSQL("create table casino (_id integer primary key autoincrement, name text, code text, input_date text not null, location_id integer not null, send_result text, result_update_date text)");
        old.execSQL("create table dragon_tiger (_id integer primary key autoincrement, name text, type text, count_zero text, input_date text not null, casino_id integer not null, send_result text, result_update_date text)");
        old.execSQL("create table member (_id integer primary key autoincrement, email text, input_date text not null)");
        old.execSQL("create table game_start_time (_id integer primary key autoincrement, start_time text not null, dragon_tiger_id integer)");
        old.execSQL("create table dragon_tiger_member_number (_id integer primary key autoincrement, value text, tiger integer, dragon integer, tie integer, member_id integer, input_date text not null, dragon_tiger_id integer, send_result text)");
        old.execSQL("insert into casino (name, input_date, location_id, send_result) values ('Lisboa', '20240101000000', 100, 'N')");
        old.execSQL("insert into dragon_tiger (name, input_date, casino_id, send_result) values ('Table 1', '20240101000000', 1, 'Y')");
        old.execSQL("insert into game_start_time (start_time, dragon_tiger_id) values ('20240101000000', 1)");
        old.execSQL("insert into dragon_tiger_member_number (value, input_date, dragon_tiger_id, send_result) values ('D', '20240101000001', 1, 'N')");
        // Marking the file as version 1 and closing it lets getInstance open the same file and
        // upgrade it from that version.
        old.setVersion(1);
        old.close();
        DragonTigerDBAdapter db = DragonTigerDBAdapter.getInstance();
        // The casino comes back unsent, and the old member number becomes the first number of the
        // table's game, so the rows survive the upgrade.
        assertEquals("Lisboa", db.searchCasinoAllNotSend().get(0).getName());
        assertEquals("D", db.loadTableNumberListByGame(db.searchTableGameByTable(1).get(0)).get(0).getValue());
    }

    @Test
    public void settingDbPreferenceUpdatesOrInsertsAndKeepsBooleans() {
        assertEquals("none", SettingDBPreference.getString("email", "none"));
        SettingDBPreference.putString("email", "a@b.com");
        // A second put for the same name updates the row instead of adding one, as countRows
        // confirms.
        SettingDBPreference.putString("email", "c@d.com");
        assertEquals("c@d.com", SettingDBPreference.getString("email", null));
        assertEquals(1, countRows("email"));
        // A value of only spaces reads back as the default.
        SettingDBPreference.putString("blank", " ");
        assertEquals("default", SettingDBPreference.getString("blank", "default"));
        // getBoolean returns the given default while nothing is stored.
        assertTrue(SettingDBPreference.getBoolean("can_register", true));
        SettingDBPreference.putBoolean("can_register", false);
        assertFalse(SettingDBPreference.getBoolean("can_register", true));
        SettingDBPreference.putBoolean("can_register", true);
        assertTrue(SettingDBPreference.getBoolean("can_register", false));
    }

    static int countRows(String name) {
        // Opens setting.db directly, past SettingDBPreference, to count the rows stored under a
        // name.
        android.database.sqlite.SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("setting.db", 0, null);
        try (android.database.Cursor cursor = db.rawQuery("SELECT * FROM setting WHERE name = ?", new String[]{name})) {
            return cursor.getCount();
        }
    }

    @Test
    public void purchaseIsValidOnlyBeforeTheValidDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The valid date is one minute ahead in yyyyMMddHHmmss, so the purchase holds.
        GlobalConstants.VALID_DATE = format.format(new Date(System.currentTimeMillis() + 60000));
        assertTrue(StaticUtils.checkPurchase());
        // A TIME_GAP of 120000 ms, two minutes, outweighs the one-minute margin, so the purchase
        // no longer holds; the gap is set back to 0 before the next case.
        GlobalConstants.TIME_GAP = 120000;
        assertFalse(StaticUtils.checkPurchase());
        GlobalConstants.TIME_GAP = 0;
        GlobalConstants.VALID_DATE = format.format(new Date(System.currentTimeMillis() - 60000));
        assertFalse(StaticUtils.checkPurchase());
        // Even with the valid date a minute past, a subscription date a minute ahead makes the
        // purchase valid again.
        GlobalConstants.SUB_VALID_DATE = format.format(new Date(System.currentTimeMillis() + 60000));
        assertTrue(StaticUtils.checkPurchase());
    }

    @Test
    public void onClickFragmentsCallsTheMethodOfTheHandlersName() {
        MainActivity activity = LoginTest.openLogin();
        EditText email = activity.findViewById(R.id.editTextEmail);
        // Called on the activity, onClickLogin reaches the login fragment's handler, as the email
        // dialog shows.
        activity.onClickLogin(email);
        assertEquals(activity.getString(R.string.message_email_wrong), dialogMessage());
        // A handler that the fragment lacks, and a view outside any fragment, are passed over.
        activity.onClickSave(email);
        activity.onClickLogin(new EditText(activity));
    }
}
