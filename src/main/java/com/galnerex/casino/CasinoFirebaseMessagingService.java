/*
 * Handles push messages according to their numeric "action" data field. Depending on that field it
 * resets the session and valid dates, replaces the session key, refreshes the server-time offset
 * and valid dates, or posts a notification. Each change to the valid dates ends with a local
 * "sub_valid_date" broadcast, which CasinoActivity answers with refreshProfile. State is shared
 * through GlobalConstants, StaticClass.AES256_KEY and the preference stores that CasinoActivity
 * also reads.
 */
package com.galnerex.casino;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valtario.android.BaseApplication;
import com.valtario.android.PreferenceUtils;
import com.valtario.android.SettingDBPreference;
import com.valtario.component.AES256Cipher;
import com.valtario.component.StaticClass;
import com.valtario.util.DateUtils;

public class CasinoFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set in onCreate and used for every "sub_valid_date" broadcast.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String onAction_str = remoteMessage.getData().get("action");
        // Messages without an action field are ignored, and action codes other than the five
        // handled below do nothing.
        if(onAction_str==null) return;
        int onAction = Integer.valueOf(onAction_str);
        // Action 100 puts VALID_DATE back to the value that makes CasinoActivity.onStart run a
        // full sync, clears both other dates, empties the session key and blanks the cached HTML
        // source and its version. The broadcast makes a running activity refresh; the next onStart
        // sees the empty key and syncs.
        if(onAction==100){
            GlobalConstants.VALID_DATE = "20210101000000";
            GlobalConstants.INAPP_VALID_DATE = null;
            GlobalConstants.SUB_VALID_DATE = null;
            StaticClass.AES256_KEY = "";
            SettingDBPreference.putString("html_source", "");
            SettingDBPreference.putString("html_source_version_code", "");
            localBroadcastManager.sendBroadcast(new Intent("sub_valid_date"));
        } else if(onAction==301){
            // Set Session Key
            try {
                // The new key is decrypted with the current one, so it only works while AES256_KEY
                // still holds the key from the last sync. If decryption fails, the old key stays
                // and the dates are still updated.
                StaticClass.AES256_KEY = AES256Cipher.decrypt(remoteMessage.getData().get("secure_key"), StaticClass.AES256_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Update Valid Date and Send Broadcast
            updateValidDate(remoteMessage);
        } else if(onAction==111){
            // refresh valid date
            updateValidDate(remoteMessage);
        } else if(onAction==401) {	// Send Notification Center
            // Title and body come from the notification payload here, while action 402 reads them
            // from the data fields.
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        } else if(onAction==402){	// Update Valid Date and Notification Center
            // Update Valid Date and Broadcast
            updateValidDate(remoteMessage);

            // Send Message
            sendNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));
        }
    }

    /**
     * TIME_GAP is server time minus local time, both passed through the yyyyMMddHHmmss format so
     * sub-second parts drop out; a server clock five seconds ahead gives a positive gap.
     * LOCAL_BASE_TIME records the local instant the gap was measured against.
     */
    private void updateValidDate(RemoteMessage remoteMessage){
        try {
            // Refresh Server Time
            long recvServerTime = DateUtils.convertDateToLong(DateUtils.changeFormatTimezone(remoteMessage.getData().get("current_time"), "yyyyMMddHHmmss", TimeZone.getDefault().getID()), "yyyyMMddHHmmss");
            GlobalConstants.LOCAL_BASE_TIME = System.currentTimeMillis();
            GlobalConstants.TIME_GAP = recvServerTime - DateUtils.convertDateToLong(DateUtils.getStringFormat(GlobalConstants.LOCAL_BASE_TIME, "yyyyMMddHHmmss"), "yyyyMMddHHmmss");

            // Refresh Valid Date
            String validDate = remoteMessage.getData().get("inapp_valid_date");
            // A blank or missing inapp_valid_date keeps the old VALID_DATE, but a blank or missing
            // sub_valid_date sets SUB_VALID_DATE to null.
            if(validDate!=null && validDate.trim().length()>0) {
                GlobalConstants.VALID_DATE = validDate;
            }
            String subValidDate = remoteMessage.getData().get("sub_valid_date");
            if(subValidDate!=null && subValidDate.trim().length()>0) {
                GlobalConstants.SUB_VALID_DATE = subValidDate;
            } else {
                GlobalConstants.SUB_VALID_DATE = null;
            }
        } catch (Exception e){
            // Any exception skips the rest of the updates, but the broadcast after the catch is
            // still sent, so listeners refresh anyway.
            e.printStackTrace();
        }
        localBroadcastManager.sendBroadcast(new Intent("sub_valid_date"));
    }

    @Override
    public void onNewToken(String token) { PreferenceUtils.putString("push_token", token); }

    private void sendNotification(String txtTitle, String txtMessage) {
        // Uses the application-wide context rather than the service's own.
        Context mcon = BaseApplication.ApplicationObject;
        int icon = 0;
        // Must match the channel created below on Android 8 and later. Creating a channel that
        // already exists only updates it, so doing it on every notification is harmless.
        final String CHANNEL_ID = "Casino Modeling";
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) mcon.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcon, CHANNEL_ID);
        mBuilder.setContentTitle(txtTitle);
        mBuilder.setWhen(when);
        mBuilder.setContentText(txtMessage);
        mBuilder.setAutoCancel(true);
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent intent = mcon.getPackageManager().getLaunchIntentForPackage(mcon.getPackageName());
        // Opens the app's launch activity, reusing an existing top instance instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mBuilder.setContentIntent(PendingIntent.getActivity(mcon, 0, intent, 0));
        Notification notification = null;
        // 알림 표시
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            icon = R.drawable.casino_noti_icon;
            mBuilder.setSmallIcon(icon);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Casino Modeling Channel", importance);
            notificationChannel.setDescription("Casino Modeling Message");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setShowBadge(false);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100, 200});
            notificationManager.createNotificationChannel(notificationChannel);
            notification = mBuilder.build();
        } else {
            icon = R.mipmap.casino_noti_icon;
            mBuilder.setSmallIcon(icon);
            notification = mBuilder.build();
            // Before Android 8 there is no channel, so sound, vibration and auto-cancel are set on
            // the notification itself.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        // The fixed id 0 makes each new notification replace the previous one instead of adding
        // another.
        notificationManager.notify(0, notification);
    }

    /**
     * Variant that applies sound and vibration only when the "setting_sound" and "setting_vibrate"
     * preferences are "Y" (the default), and posts on a different channel id.
     */
    private void sendNotificationOld(String title, String message) {
        Context mcon = BaseApplication.ApplicationObject;
        int icon = R.drawable.casino_noti_icon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) mcon.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcon, "casino_channel");
        mBuilder.setSmallIcon(icon);
        mBuilder.setContentTitle(title);
        mBuilder.setWhen(when);
        mBuilder.setContentText(message);
        mBuilder.setTicker(title);
        Intent intent = mcon.getPackageManager().getLaunchIntentForPackage(mcon.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mBuilder.setContentIntent(PendingIntent.getActivity(mcon, 0, intent, 0));
        Notification notification = mBuilder.build();

        // 알림 설정을 읽어옴
        String bSound = PreferenceUtils.getString("setting_sound", "Y");
        String bVibrate = PreferenceUtils.getString("setting_vibrate", "Y");
        // 알림을 설정한대로 표시하기
        if (bSound.equals("Y")) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (bVibrate.equals("Y")) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(0, notification);
    }
}
