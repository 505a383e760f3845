package com.galnerex.casino.dragontiger;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.galnerex.casino.CasinoFirebaseMessagingService;
import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.stub.AnalysisServer;
import com.galnerex.casino.util.HttpRequestVolleyFactory;
import com.google.firebase.messaging.RemoteMessage;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.StaticClass;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests: one stand-in server for the run, the app pointed at it, and the app's
 * process-wide state cleared before each test, as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final AnalysisServer server;

    static {
        try {
            server = new AnalysisServer().start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("server.ip", server.address());
    }

    @Before
    public void newProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{SettingDBPreference.class, DragonTigerDBAdapter.class, HttpRequestVolleyFactory.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GlobalConstants.VALID_DATE = "20210101000000";
        GlobalConstants.INAPP_VALID_DATE = null;
        GlobalConstants.SUB_VALID_DATE = null;
        GlobalConstants.TIME_GAP = 0;
        GlobalConstants.APP_URL_PATH = "";
        StaticClass.AES256_KEY = null;
        server.members.clear();
        // A device has an ANDROID_ID; Robolectric's has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    protected static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Runs the main looper's due tasks and those posted up to a second ahead. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** Idles the main looper until the condition holds, for answers from the stand-in server. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Starts the app and navigates to a destination with these arguments. */
    protected static MainActivity open(int destination, Bundle args) {
        MainActivity activity = launch();
        nav(activity).navigate(destination, args);
        idle();
        return activity;
    }

    /** The arguments the casino screens take. */
    protected static Bundle casinoArgs(long casinoSeq) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("casino", DragonTigerDBAdapter.getInstance().obtainCasino(casinoSeq));
        return bundle;
    }

    protected static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    protected static int destination(MainActivity activity) {
        return nav(activity).getCurrentDestination().getId();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /** A yyyyMMddHHmmss time in UTC, the given days from now. */
    protected static String utc(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    /** Delivers a push message to the app's messaging service, as the host would. */
    protected static CasinoFirebaseMessagingService push(Map<String, String> data) {
        CasinoFirebaseMessagingService service = Robolectric.setupService(CasinoFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("server@fcm").setData(data).build());
        return service;
    }

    /** The server's push that sets a subscription valid for a month. */
    protected static void pay() {
        push(Map.of("action", "111", "current_time", utc(0), "inapp_valid_date", utc(30), "sub_valid_date", utc(30)));
    }

    /** A member whom the stand-in knows and whose email the app has stored. */
    protected static void loggedIn(String email) {
        AnalysisServer.Member member = new AnalysisServer.Member();
        member.email = email;
        member.password = "secret";
        member.nickname = "Nick";
        server.members.put(email, member);
        SettingDBPreference.putString("email", email);
        SettingDBPreference.putString("nickname", "Nick");
    }
}
