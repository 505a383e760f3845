/*
 * Hosts the navigation drawer and toolbar around a Navigation component host fragment, and routes
 * drawer choices either to in-app destinations or to outside viewers. The instance initializer
 * writes this app's server path and version code into GlobalConstants while the activity object is
 * being constructed, before any lifecycle callback runs. onCreate wires the toolbar, drawer and
 * NavController, then installs its own drawer listener in place of the one NavigationUI sets, asks
 * for storage write permission and checks the network. refreshProfile fills the drawer header from
 * stored preferences, and the many onClick methods hand the clicked view on to OnClickFragments.
 */
package com.galnerex.casino.dragontiger;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.galnerex.casino.CasinoActivity;
import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.OnClickFragments;
import com.galnerex.casino.util.StaticUtils;
import com.google.android.material.navigation.NavigationView;
import com.valtario.android.SettingDBPreference;
import com.valtario.util.DateUtils;

public class MainActivity extends CasinoActivity  {

    {
        // Runs as part of construction, so these shared statics hold the dragon tiger values by
        // the time onCreate runs; SendDataThread builds its upload URL from APP_URL_PATH.
        GlobalConstants.APP_URL_PATH = GlobalConstants.SERVER_URL_DRAGON_TIGER;
		GlobalConstants.VERSION_CODE = BuildConfig.VERSION_CODE;
    }

    /**
     * Built once in onCreate and read again in onSupportNavigateUp, so the up button and the
     * action bar agree on which destinations count as top level.
     */
    private AppBarConfiguration mAppBarConfiguration;

    /**
     * Kept as a field because refreshProfile reads its header and menu; it is null until onCreate
     * has run.
     */
    private NavigationView navigationView;

    /**
     * Maps each menu id to a destination or an outside intent; an id that matches no branch still
     * reaches the drawer lock and returns true.
     */
    NavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            NavController navController = Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);

            if (item.getItemId() == R.id.nav_home) {
                navController.navigate(R.id.nav_home);
            } else if (item.getItemId() == R.id.nav_setting) {
                navController.navigate(R.id.nav_setting);
            } else if (item.getItemId() == R.id.nav_billing) {
                // Billing needs a stored email; with none the user is sent to login instead, e.g.
                // email null goes to nav_login.
                if (SettingDBPreference.getString("email", null) == null) {
                    navController.navigate(R.id.nav_login);
                } else {
                    navController.navigate(R.id.nav_billing);
                }
            } else if (item.getItemId() == R.id.nav_login) {
                navController.navigate(R.id.nav_login);
            } else if (item.getItemId() == R.id.facebook_page) {
                // Picks a link for the Facebook page: if the app package is installed, its
                // versionCode chooses between two fb: schemes; if it is not, NameNotFoundException
                // leaves the https URL so a browser can open it.
                PackageManager packageManager = getApplicationContext().getPackageManager();
                String url = "https://www.facebook.com/examplepage";
                try {
                    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) {
                        url = "fb://facewebmodal/f?href=https://www.facebook.com/examplepage";
                    } else {
                        url = "fb://page/examplepage";
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // Do Nothing.
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (item.getItemId() == R.id.nav_predictor) {
                // Opens the store listing through the market scheme rather than a web link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galnerex.dragontiger.predictor"));
                startActivity(intent);
            }
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // LOCK_MODE_LOCKED_CLOSED closes the drawer after every selection and keeps swipe
            // gestures from reopening it until another mode is set.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // Returning true tells NavigationView to show the item as selected.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is hidden even though setupActionBarWithNavController sets it from each
        // destination's label.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_setting)
                .setOpenableLayout(drawer)
                .build();
        // The nav host fragment lives in activity_main, so this lookup needs setContentView to
        // have run first.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // nav_home and nav_setting show the drawer icon in the toolbar; every other destination
        // shows an up arrow.
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // Must follow setupWithNavController, because NavigationView keeps one listener and that
        // call installs its own; swapping the order would drop the custom routing above.
        navigationView.setNavigationItemSelectedListener(onNavigationItemSelectedListener);

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this request in the permission result callback.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        GlobalConstants.checkNetworkAvailble(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Put email, nickname and valid date
     */
    @Override
    public void refreshProfile() {
        // The header is filled only when an email is stored; the nickname falls back to the
        // nav_header_desc string when none is saved.
        String email = SettingDBPreference.getString("email", null);
        String nickname = SettingDBPreference.getString("nickname", getString(R.string.nav_header_desc));
        if (email != null) {
            TextView textViewMemberNickname = navigationView.getHeaderView(0).findViewById(R.id.textViewMemberNickname);
            textViewMemberNickname.setText(nickname);
            TextView textViewMemberEmail = navigationView.getHeaderView(0).findViewById(R.id.textViewMemberEmail);
            textViewMemberEmail.setText(email);

            // Hides the login entry once an email exists; this method never makes it visible
            // again.
            MenuItem menuItem = navigationView.getMenu().findItem(R.id.nav_login);
            menuItem.setVisible(false);
        }

        TextView textView = navigationView.getHeaderView(0).findViewById(R.id.textViewValidDateValue);
        String dateText;
        // VALID_DATE is parsed with a 14-digit year-to-second pattern into epoch millis and
        // compared with the current time; past it the text turns yellow, otherwise white, while
        // the formatted text is the same in both branches.
        long validDate = DateUtils.convertDateToLong(GlobalConstants.VALID_DATE, "yyyyMMddHHmmss");
        if (System.currentTimeMillis() > validDate) {
            dateText = StaticUtils.convertLocalizedTime(GlobalConstants.VALID_DATE);
            textView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorYellow));
        } else {
            dateText = StaticUtils.convertLocalizedTime(GlobalConstants.VALID_DATE);
            textView.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.white));
        }
        textView.setText(dateText);
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // navigateUp opens the drawer on a top-level destination or pops the back stack elsewhere;
        // super handles the case where it does neither.
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    public void onClickYoutube(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCxxxxxxxxxxxxxxxxxxxxxx/"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setPackage limits the intent to the YouTube app, so without that app startActivity
            // throws ActivityNotFoundException and the catch below turns the click into a no-op
            // with no browser fallback.
            intent.setPackage("com.google.android.youtube");
            startActivity(intent);
        } catch(Exception e) {
            // Do nothing. Handle exception without stop application.
        }
    }

    /**
     * This and every following onClick method hold no logic of their own: each passes the clicked
     * view unchanged to invokeFragmentButtonHandlerNoExc.
     */
    public void onClickSave(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickNewStart(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickModel(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickAnalysis(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickDeleteValue(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickLogin(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickRegister(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickPPair(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickPlayer(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBanker(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickTie(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBPair(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney1(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney2(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney3(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney4(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney5(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney6(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingMoney7(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingCancel(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingPrev(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBetting2X(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickManual(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickBettingInfo(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickInApp(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickSub(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    public void onClickPurchase(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }

    /**
     * A layout android:onClick attribute can only name a public void method taking a View on this
     * activity, so a new button of that kind needs another forwarding method of this shape.
     */
    public void onClickAddBettingPattern(View view) {
        OnClickFragments.invokeFragmentButtonHandlerNoExc(view);
    }
}
