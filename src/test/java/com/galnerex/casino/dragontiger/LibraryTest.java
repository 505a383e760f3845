/*
 * Checks small library pieces on their own: DeviceJSInterface posting to a Handler,
 * TextWatcherComma grouping digits, GlobalConstants.sortByValue ordering a map, and
 * GlobalConstants.sendNotification posting a notification. Each test builds only what the piece
 * needs. It reads the result straight from the handler, the field, the returned map or the
 * shadowed NotificationManager.
 */
package com.galnerex.casino.dragontiger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.galnerex.casino.GlobalConstants;
import com.galnerex.casino.util.DeviceJSInterface;
import com.valtario.android.view.TextWatcherComma;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LibraryTest extends AppTest {

    @Test
    public void deviceJsInterfaceHandsTheArrayAndIndexToItsHandler() {
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once handleMessage returns, so a copy is kept for
                // the assertions.
                messages.add(Message.obtain(msg));
            }
        };
        DeviceJSInterface js = new DeviceJSInterface(RuntimeEnvironment.getApplication(), handler);
        String[] data = {"a", "b"};
        js.getDatas(data);
        js.getDatasIndex(data, 1);
        // Both messages go to the main looper and are delivered only when it is idled.
        idle();
        // getDatas arrives as what 0 carrying the array, and getDatasIndex arrives as what 1 with
        // the index in arg1.
        assertEquals(0, messages.get(0).what);
        assertArrayEquals(data, (String[]) messages.get(0).obj);
        assertEquals(1, messages.get(1).what);
        assertEquals(1, messages.get(1).arg1);
    }

    @Test
    public void textWatcherCommaGroupsDigits() {
        EditText editText = new EditText(launch());
        editText.addTextChangedListener(new TextWatcherComma(editText));
        editText.setText("1234567");
        // The watcher rewrites the text during setText, so 1234567 reads back as 1,234,567.
        assertEquals("1,234,567", editText.getText().toString());
        // Past the int range the text stays as typed, and the next entry is grouped again.
        editText.setText("99999999999");
        editText.setText("12345");
        assertEquals("12,345", editText.getText().toString());
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            // Under a German default locale the separator stays a comma, so the grouping does not
            // follow the locale; the old default is restored in finally so later tests keep it.
            java.util.Locale.setDefault(java.util.Locale.GERMANY);
            editText.setText("7654321");
            assertEquals("7,654,321", editText.getText().toString());
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void sortByValueOrdersByValueThenKey() {
        Map<String, Float> map = new TreeMap<>(Map.of("b", 1f, "a", 2f, "c", 1f));
        // b and c share the value 1 and come first in key order, then a with 2.
        assertEquals(List.of("b", "c", "a"), new ArrayList<>(GlobalConstants.sortByValue(map).keySet()));
    }

    @Test
    public void sendNotificationPosts() {
        GlobalConstants.sendNotification("Title", "Body");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Title", shadowOf(notification).getContentTitle().toString());
        // Masking with FLAG_AUTO_CANCEL checks that this one flag is set, whatever other flags the
        // notification carries.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        // The content intent of the notification with id 0 must start MainActivity.
        assertEquals(MainActivity.class.getName(), PushTest.opens());
    }
}
