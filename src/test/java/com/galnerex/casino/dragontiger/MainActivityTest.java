/*
 * Checks MainActivity's shell: the home destination, toolbar and location spinner at start, the
 * drawer header, the drawer's navigation and outside links, and the member sync on launch. select
 * hands a drawer item straight to the activity's item listener and then idles, so navigation can
 * be checked without opening the drawer.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.util.StaticUtils;
import com.google.android.material.navigation.NavigationView;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.StaticClass;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    private static void select(MainActivity activity, int item) {
        NavigationView view = activity.findViewById(R.id.nav_view);
        // The listener field is called directly, and idle then lets the NavController finish the
        // move before destination is read.
        activity.onNavigationItemSelectedListener.onNavigationItemSelected(view.getMenu().findItem(item));
        idle();
    }

    @Test
    public void startShowsHomeWithToolbarAndDrawer() {
        MainActivity activity = launch();
        assertEquals(R.id.nav_home, destination(activity));
        assertNotNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spinner_location).getVisibility());
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(6, menu.size());
        TextView validDate = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.textViewValidDateValue);
        // The header text must equal GlobalConstants.VALID_DATE passed through
        // convertLocalizedTime.
        assertEquals(StaticUtils.convertLocalizedTime(GlobalConstants.VALID_DATE), validDate.getText().toString());
    }

    @Test
    public void headerShowsTheStoredMember() {
        SettingDBPreference.putString("email", "a@b.com");
        SettingDBPreference.putString("nickname", "Nick");
        MainActivity activity = launch();
        // refreshProfile is called after launch so the header reads the email and nickname stored
        // above; with an email present, the login item is hidden.
        activity.refreshProfile();
        View header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Nick", ((TextView) header.findViewById(R.id.textViewMemberNickname)).getText().toString());
        assertEquals("a@b.com", ((TextView) header.findViewById(R.id.textViewMemberEmail)).getText().toString());
        assertFalse(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_login).isVisible());
    }

    @Test
    public void drawerNavigates() {
        MainActivity activity = launch();
        select(activity, R.id.nav_setting);
        assertEquals(R.id.nav_setting, destination(activity));
        select(activity, R.id.nav_login);
        assertEquals(R.id.nav_login, destination(activity));
        select(activity, R.id.nav_home);
        assertEquals(R.id.nav_home, destination(activity));
        // Billing without a stored email goes to Login.
        select(activity, R.id.nav_billing);
        assertEquals(R.id.nav_login, destination(activity));
    }

    @Test
    public void drawerOpensFacebookAndPredictor() {
        MainActivity activity = launch();
        // Both items leave the app: each starts an ACTION_VIEW intent, the first for the page
        // address and the second for the predictor's store listing through a market scheme.
        select(activity, R.id.facebook_page);
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/examplepage", facebook.getDataString());
        select(activity, R.id.nav_predictor);
        assertEquals("market://details?id=com.galnerex.dragontiger.predictor", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startSyncsTheMemberWithTheServer() throws Exception {
        loggedIn("a@b.com");
        launch();
        // Once the member type reads "J", the AES key has been set to 32 characters, the size of a
        // 256-bit key.
        idleUntil(() -> "J".equals(SettingDBPreference.getString("member_type", null)));
        assertEquals(32, StaticClass.AES256_KEY.length());
    }
}
