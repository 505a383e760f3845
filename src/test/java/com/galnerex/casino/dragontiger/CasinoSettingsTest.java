/*
 * Opens the casino settings screen for one stored casino and checks that its radio choices and its
 * betting-pattern dialog write straight into that casino's row. Each check reads the casino again
 * from DragonTigerDBAdapter, so it shows what was saved rather than what the screen holds.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.casino.pojo.Casino;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CasinoSettingsTest extends AppTest {

    @Test
    public void colourAndTiePayoutAreSavedToTheCasino() {
        long seq = HomeTest.casino("Online one", 100);
        MainActivity activity = open(R.id.nav_casino_setting, casinoArgs(seq));
        activity.findViewById(R.id.radioButtonColor2).performClick();
        activity.findViewById(R.id.radioButtonBetting2).performClick();
        // No save button is pressed, so the clicks alone must persist; the second betting option
        // is stored as the value 8.
        Casino saved = DragonTigerDBAdapter.getInstance().obtainCasino(seq);
        assertEquals(2, saved.getSettingColor());
        assertEquals(8, saved.getSettingBetting());
    }

    @Test
    public void aBettingPatternIsAddedAndDeletedByLongPress() {
        long seq = HomeTest.casino("Online one", 100);
        MainActivity activity = open(R.id.nav_casino_setting, casinoArgs(seq));
        TableTest.click(activity, "Add");
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The banker and player picks are stored under "aone" as D then G, and the same1 pick is
        // stored under "china1" as D.
        dialog.findViewById(R.id.imageViewBanker).performClick();
        dialog.findViewById(R.id.imageViewPlayer).performClick();
        dialog.findViewById(R.id.imageViewSame1).performClick();
        TableTest.ok();
        List<Map<String, List<String>>> patterns = DragonTigerDBAdapter.getInstance().obtainCasino(seq).getSettingBettingPattern();
        assertEquals(1, patterns.size());
        assertEquals(List.of("D", "G"), patterns.get(0).get("aone"));
        assertEquals(List.of("D"), patterns.get(0).get("china1"));

        RecyclerView list = activity.findViewById(R.id.recyclerViewBettingPattern);
        // The list is measured and laid out by hand so RecyclerView binds its rows; before that,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        TableTest.ok();
        // Both the stored pattern list and the adapter drop to zero, so the delete reaches the
        // database and also refreshes the list.
        assertEquals(0, DragonTigerDBAdapter.getInstance().obtainCasino(seq).getSettingBettingPattern().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
