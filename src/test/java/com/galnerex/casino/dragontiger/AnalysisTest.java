/*
 * Drives the analysis screen end to end. recordedTable stores one game of hands through
 * DragonTigerController, and openAnalysis opens nav_analysis on that table and selects position 1
 * of the start-time spinner. The tests then read the counts, score rows, grid, chart call, row
 * toggles and rule dialog that follow. Selecting position 0 returns to the prompt, where the
 * figures read 0.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.galnerex.casino.pojo.DragonTigerTableGame;
import com.galnerex.casino.pojo.DragonTigerTableNumber;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AnalysisTest extends AppTest {

    /** A table whose one game holds these hands, recorded through the controller. */
    static long recordedTable(String hands) {
        long tableSeq = TableTest.table(HomeTest.casino("Online one", 100), "Table 1");
        DragonTigerController controller = new DragonTigerController();
        DragonTigerTableGame game = new DragonTigerTableGame();
        // The same game object goes with every hand below, so all the hands belong to one game.
        game.setStartTime("20240101000000");
        game.setDragonTigerTableSeq(tableSeq);
        for (char hand : hands.toCharArray()) {
            DragonTigerTableNumber number = new DragonTigerTableNumber();
            // One letter per hand, taken in order from the string.
            number.setValue(String.valueOf(hand));
            number.setMemberSeq(1L);
            controller.addNumber(number, game);
        }
        return tableSeq;
    }

    static MainActivity openAnalysis(long tableSeq) {
        Bundle bundle = new Bundle();
        // The arguments nav_analysis reads: the table's key under selectedTableId, with color and
        // betting values that every test keeps the same.
        bundle.putLong("selectedTableId", tableSeq);
        bundle.putInt("color", 1);
        bundle.putInt("betting", 11);
        MainActivity activity = open(R.id.nav_analysis, bundle);
        ((Spinner) activity.findViewById(R.id.spinner_start_time)).setSelection(1);
        // Lets the spinner's selection load the game before the test reads the screen.
        idle();
        return activity;
    }

    @Test
    public void choosingAGameShowsTotalsRowsGridsAndChart() {
        MainActivity activity = openAnalysis(recordedTable("DDGDDGDDG"));
        // All 9 hands are counted, 6 of them D.
        assertEquals("9", TableTest.text(activity, R.id.textViewCountTotal));
        assertEquals("6", TableTest.text(activity, R.id.textViewCountDragon));
        // The total is "0": no hand set a stake, so every stake field stays 0.
        assertEquals(activity.getString(R.string.message_analysis_total_money, "0"), TableTest.text(activity, R.id.textViewTotal));
        // Columns of six: D,D,G,D,D,G and D,D,G each win 1 after losing 1.
        assertEquals("2", TableTest.text(activity, R.id.textViewAnalysisSixRow13));
        // Checks only that the big/small grid got at least one cell, not its layout.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.linearLayoutSixArrayBS)).getChildCount() > 0);
        WebView chart = activity.findViewById(R.id.webViewChartPredictPB);
        // The chart's running line adds 1 for each D and takes 1 for each G: 0, then D 1, D 2, G
        // 1, D 2, D 3, G 2, D 3, D 4, G 3, plotted against 0 to 9.
        assertEquals("javascript:showChartBS('0,1,2,3,4,5,6,7,8,9', '0,1,2,1,2,3,2,3,4,3')", shadowOf(chart).getLastLoadedUrl());

        // Back at the prompt, every figure is cleared.
        ((Spinner) activity.findViewById(R.id.spinner_start_time)).setSelection(0);
        // Lets the spinner's selection of the prompt run before the rows are read.
        idle();
        for (int id : new int[]{R.id.textViewAnalysisSixRow13, R.id.textViewAnalysisEightRow13, R.id.textViewAnalysisSecondRow63}) {
            assertEquals("0", TableTest.text(activity, id));
        }
    }

    @Test
    public void comingBackAfterASessionIsGoneStartsAtThePrompt() {
        long tableSeq = recordedTable("DDG");
        // Puts a second game on the same table, so the spinner has one more entry; no hands are
        // recorded into it through the controller.
        new DragonTigerController().insertTableGame(tableSeq);
        MainActivity activity = openAnalysis(tableSeq);
        ((Spinner) activity.findViewById(R.id.spinner_start_time)).setSelection(2);
        idle();
        // The selected game shows the 3 hands of DDG.
        assertEquals("3", TableTest.text(activity, R.id.textViewCountTotal));
        // Deletes the game that searchTableGameByTable lists first while the screen is still open.
        DragonTigerDBAdapter.getInstance().deleteTableGame(DragonTigerDBAdapter.getInstance().searchTableGameByTable(tableSeq).get(0));
        // Leaving for settings and popping back recreates the analysis view; with a game gone, the
        // screen comes back at the prompt, so the total reads 0.
        nav(activity).navigate(R.id.nav_setting);
        idle();
        nav(activity).popBackStack();
        idle();
        assertEquals("0", TableTest.text(activity, R.id.textViewCountTotal));
    }

    @Test
    public void fiveRowsScoreWithColumnsOfFive() {
        MainActivity activity = openAnalysis(recordedTable("DDDDDDG"));
        // Columns of five: D,D,D,D,D loses 1+2+4+8, then D,G wins 1. Columns of six lose the
        // same 15, and the lone G scores nothing.
        assertEquals("-14", TableTest.text(activity, R.id.textViewAnalysisFiveRow13));
        assertEquals("-15", TableTest.text(activity, R.id.textViewAnalysisSixRow13));
    }

    @Test
    public void infoTogglesShowAndHideRows() {
        MainActivity activity = openAnalysis(recordedTable("DDG"));
        // Clicks the info control for six_1_2_4_8: one click hides both six-column scroll views,
        // and a second click shows the first again.
        TableTest.click(activity, "six_1_2_4_8");
        assertEquals(View.GONE, activity.findViewById(R.id.horizontalScrollViewSix1248).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.horizontalScrollViewSix124816).getVisibility());
        TableTest.click(activity, "six_1_2_4_8");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.horizontalScrollViewSix1248).getVisibility());
    }

    @Test
    public void aRuleRowOpensItsRuleImage() {
        MainActivity activity = openAnalysis(recordedTable("DDG"));
        // findViewWithTag returns the first match in depth-first order; its parent is the row
        // holding both tagged views.
        View manual = activity.findViewById(R.id.nav_host_fragment).findViewWithTag("five_1_3_7_11.png");
        // The tag sits on the row's name and on its manual view; the manual view is the second.
        View row = (View) manual.getParent();
        ((android.view.ViewGroup) row).getChildAt(1).performClick();
        // Lets the click's dialog be shown before it is looked up.
        idle();
        ImageView image = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.imageViewManual);
        // The dialog's image comes from the drawable named by the tag without its .png.
        assertEquals(R.drawable.five_1_3_7_11, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
