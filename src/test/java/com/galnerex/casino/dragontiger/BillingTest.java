/*
 * Drives the billing screens under Robolectric in two ways: through the main activity for a
 * logged-in member, or with one billing fragment hosted alone in a bare activity. It then clicks
 * the screen's controls and checks the dialog text, the stored settings and the test server's
 * member record. openBilling returns only once the member type has been stored. host gives the
 * fragment a NavController, because the bare activity has none of its own.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.ui.Billing1xBetFragment;
import com.galnerex.casino.ui.Billing1xBetOnlyFragment;
import com.galnerex.casino.ui.BillingFragment;
import com.valtario.android.SettingDBPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BillingTest extends AppTest {

    static MainActivity openBilling() throws Exception {
        loggedIn("a@b.com");
        MainActivity activity = open(R.id.nav_billing, null);
        // Returns only once the stored member type reads "J", so the clicks in each test come
        // after that setting is written.
        idleUntil(() -> "J".equals(SettingDBPreference.getString("member_type", null)));
        return activity;
    }

    @Test
    public void choosingAProductWithoutTheStoreKeepsPurchaseHidden() throws Exception {
        MainActivity activity = openBilling();
        activity.findViewById(R.id.radioButton1Week).performClick();
        idle();
        // With no store connection, the purchase button stays GONE even after a product is picked.
        assertEquals(View.GONE, activity.findViewById(R.id.buttonPurchase).getVisibility());
    }

    @Test
    public void savingA1xBetAccountNumberGoesToTheServer() throws Exception {
        MainActivity activity = openBilling();
        View save = activity.findViewById(R.id.buttonSave1xBetAccountNo);
        EditText accountNo = activity.findViewById(R.id.editTextAccountNo);
        // The three saves take the checks in order: an empty field, then a value that is not all
        // digits, then a valid number that is written both to the local setting and to the
        // server's member.
        save.performClick();
        assertEquals(activity.getString(R.string.message_empty_value), dialogMessage());
        accountNo.setText("12ab");
        save.performClick();
        assertEquals(activity.getString(R.string.message_valid_number), dialogMessage());
        accountNo.setText("12345");
        save.performClick();
        idleUntil(() -> "12345".equals(SettingDBPreference.getString("account_no_1xbet", null)));
        assertEquals("12345", server.members.get("a@b.com").accountNo);
        assertEquals(activity.getString(R.string.message_1xbet_accoutno_success), dialogMessage());
    }

    /** Hosts a fragment in a plain activity whose content view carries a NavController. */
    static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(View.generateViewId());
        activity.setContentView(container);
        // Any findNavController call made from the fragment's views finds this controller, because
        // Navigation looks for one on the view or its parents and throws when none is set.
        Navigation.setViewNavController(container, new NavController(activity));
        // commitNow attaches the fragment at once, so its views exist when this returns, and idle
        // then runs any work it posted.
        activity.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        idle();
        return activity;
    }

    @Test
    public void sharedBillingScreensOpenAndCheckTheirInput() {
        BillingFragment billing = new BillingFragment();
        AppCompatActivity activity = host(billing);
        activity.findViewById(R.id.radioButton1Day).performClick();
        billing.onClickPurchase(activity.findViewById(R.id.buttonPurchase));
        assertEquals(activity.getString(R.string.billing_item_not_selected), dialogMessage());

        AppCompatActivity only = host(new Billing1xBetOnlyFragment());
        only.findViewById(R.id.buttonSave1xBetAccountNo).performClick();
        assertEquals(only.getString(R.string.message_empty_value), dialogMessage());
    }

    @Test
    public void thePredictorBuildOffersAdmission() {
        // Pointing the app URL at the predictor server is what makes the admission option appear,
        // and both billing fragments are checked for it.
        GlobalConstants.APP_URL_PATH = GlobalConstants.SERVER_URL_PREDICTOR;
        assertNotNull(host(new BillingFragment()).findViewById(R.id.radioButtonAdmission));
        assertNotNull(host(new Billing1xBetFragment()).findViewById(R.id.radioButtonAdmission));
    }
}
