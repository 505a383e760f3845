package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;

public class UploadTest extends AppTest {

    /** The app started, with hands recorded more than a minute ago. */
    static void recordedLongAgo() {
        launch();
        AnalysisTest.recordedTable("DGT");
        ContentValues old = new ContentValues();
        old.put("input_date", "20240101000000");
        DragonTigerDBAdapter.getInstance().getDatabase().update("dragon_tiger_table_number", old, null, null);
    }

    @Test
    public void unpaidSendsNothing() {
        loggedIn("a@b.com");
        recordedLongAgo();
        server.uploadedNumbers.clear();
        new SendDataThread().run();
        assertTrue(server.uploadedNumbers.isEmpty());
        assertEquals(3, DragonTigerDBAdapter.getInstance().searchTableNumberListByNotSend(200).size());
    }

    @Test
    public void paidSendsUnsentRowsAndMarksTheAcknowledgedOnes() {
        loggedIn("a@b.com");
        pay();
        recordedLongAgo();
        // Names are the user's own text, markup characters included.
        DragonTigerDBAdapter.getInstance().getDatabase().execSQL("UPDATE casino SET name = 'Tom & Jerry <1>'");
        server.uploadedNumbers.clear();
        new SendDataThread().run();
        assertEquals(3, server.uploadedNumbers.size());
        DragonTigerDBAdapter db = DragonTigerDBAdapter.getInstance();
        assertEquals(0, db.searchTableNumberListByNotSend(200).size());
        assertEquals(0, db.searchCasinoAllNotSend().size());
        assertEquals(0, db.searchDragonTigerByNotSend().size());
        assertEquals(0, db.searchGameStartTimeByNotSend().size());
    }
}
