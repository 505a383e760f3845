/*
 * Feeds push payloads to the messaging service and checks what each action changes: the valid
 * dates and the drawer header, the cipher key, and the posted notifications. notifications counts
 * what the shadowed NotificationManager holds. opens follows the content intent of notification id
 * 0 to the class of the activity it starts.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.util.StaticUtils;
import com.google.android.material.navigation.NavigationView;
import com.valtario.android.PreferenceUtils;
import com.valtario.component.AES256Cipher;
import com.valtario.component.StaticClass;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    static int notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).size();
    }

    /** The activity that tapping the latest notification opens. */
    static String opens() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void validDateActionsChangeDatesKeyAndHeader() {
        MainActivity activity = launch();
        String until = utc(30);
        // Action 111 sets both the in-app and the subscription valid dates to the pushed value,
        // and the header shows it localized.
        push(Map.of("action", "111", "current_time", utc(0), "inapp_valid_date", until, "sub_valid_date", until));
        idle();
        assertEquals(until, GlobalConstants.VALID_DATE);
        assertEquals(until, GlobalConstants.SUB_VALID_DATE);
        TextView header = ((NavigationView) activity.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.textViewValidDateValue);
        assertEquals(StaticUtils.convertLocalizedTime(until), header.getText().toString());

        // The key is set first so that the pushed secure_key, encrypted with it, can be decrypted
        // into the next key; the same action also clears the subscription date.
        StaticClass.AES256_KEY = "0123456789abcdef0123456789abcdef";
        String next = "fedcba9876543210fedcba9876543210";
        push(Map.of("action", "301", "secure_key", AES256Cipher.encrypt(next, StaticClass.AES256_KEY), "current_time", utc(0), "inapp_valid_date", until));
        assertEquals(next, StaticClass.AES256_KEY);
        assertNull(GlobalConstants.SUB_VALID_DATE);

        // Action 100 puts the valid date back to a fixed value and clears the key.
        push(Map.of("action", "100"));
        assertEquals("20210101000000", GlobalConstants.VALID_DATE);
        assertEquals("", StaticClass.AES256_KEY);
    }

    @Test
    public void messageActionsPostNotifications() {
        // With the gcm.n fields set, action 401 posts one notification, which opens MainActivity.
        push(Map.of("action", "401", "gcm.n.e", "1", "gcm.n.title", "Hello", "gcm.n.body", "News"));
        assertEquals(1, notifications());
        assertEquals(MainActivity.class.getName(), opens());
        push(Map.of("action", "402", "current_time", utc(0), "inapp_valid_date", utc(3), "title", "Paid", "message", "Thanks"));
        // Action 402 moves the valid date to the pushed value, and only its leading ten characters
        // are compared, so the tail may differ; it leaves the notification count at one.
        assertEquals(utc(3).substring(0, 10), GlobalConstants.VALID_DATE.substring(0, 10));
        assertEquals(1, notifications());
    }

    @Test
    public void aNewTokenIsStored() {
        // onNewToken stores the token under push_token.
        push(Map.of()).onNewToken("token-9");
        assertEquals("token-9", PreferenceUtils.getString("push_token", null));
    }
}
