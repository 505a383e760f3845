/*
 * Collects the app's shared values in one static holder: single-letter result codes, server
 * endpoints built from one base address, stored-setting key names, numeric message action codes
 * and fixed betting step tables. Besides constants it keeps mutable static state, such as the
 * network flag, purchase flag, version code and validity strings, that any class can read or
 * reassign. Three static helpers sit alongside. sendNotification posts a notification that follows
 * the stored sound and vibrate settings. sortByValue reorders a map by its values.
 * checkNetworkAvailble keeps isNetworkConnected current through a system network callback, so the
 * flag is only meaningful after it has been called once.
 */
package com.galnerex.casino;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.core.app.NotificationCompat;

import com.valtario.android.BaseApplication;
import com.valtario.android.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GlobalConstants {

    public static final String TAG = "GalneRex";

    public static final int START_POSITION = 10;  //패턴분석에서 시작위치를 10으로 설정
    public static final int START_BETTING = 20;
    public static final int MAX_GAME_SIZE = 72;

    public static final String YES = "Y";
    public static final String NO = "N";

    /**
     * Codes are single letters reused across games: BLACK, BANKER and BIG all equal "B", and TIE
     * and TRIPLE both equal "T". A code only has meaning next to the game it came from, and a
     * comparison made across games can match an unrelated value.
     */
    public static final String RED = "R";
    public static final String BLACK = "B";

    public static final String PLAYER = "P";
    public static final String BANKER = "B";
    public static final String TIE = "T";

    public static final String DRAGON = "D";
    public static final String TIGER = "G";

    public static final String TRIPLE = "T";

    public static final String ODD = "O";
    public static final String EVEN = "E";

    public static final String SMALL = "S";
    public static final String BIG = "B";

    public static final String LOW = "L";
    public static final String HIGH = "H";

    public static final String VALID = "V";
    public static final String IN_VALID = "I";

    public static final String FIRST = "1st";
    public static final String SECOND = "2nd";
    public static final String THIRD = "3rd";
    public static final String COLUMN_1 = "C1";
    public static final String COLUMN_2 = "C2";
    public static final String COLUMN_3 = "C3";
    public static final String ZERO = "Z";

    public static final int MAX_PREDICT_SIZE = 80;


    ///////////////////////////////////////////////////////////////////
    // Server Related
    ///////////////////////////////////////////////////////////////////
    public static final String SERVER_IP = System.getProperty("server.ip", "https://www.analysis-server.example");
    /**
     * SERVER_PATH is not final, yet the four analyzer URLs that follow copy its value at class
     * load. Reassigning it later changes none of them.
     */
    public static String SERVER_PATH = SERVER_IP + "/analyzer";
    public static final String SERVER_URL_SICBO = GlobalConstants.SERVER_PATH + "/sicbo/mobile";
    public static final String SERVER_URL_BACCARAT = GlobalConstants.SERVER_PATH + "/baccarat/mobile";
    public static final String SERVER_URL_ROULETTE = GlobalConstants.SERVER_PATH + "/roulette/mobile";
    public static final String SERVER_URL_DRAGON_TIGER = GlobalConstants.SERVER_PATH + "/dragon/mobile";

    /**
     * Predictor endpoints are built from SERVER_IP directly rather than SERVER_PATH, so their
     * paths have no "/analyzer" segment.
     */
    public static final String SERVER_URL_PREDICTOR_SICBO = SERVER_IP + "/predictor/sicbo/mobile";
    public static final String SERVER_URL_PREDICTOR_BACCARAT = SERVER_IP + "/predictor/baccarat/mobile";
    public static final String SERVER_URL_PREDICTOR_DRAGON = SERVER_IP + "/predictor/dragon/mobile";

    public static final String SERVER_URL_PREDICTOR_BACCARAT2 = SERVER_IP + "/predictor/baccarat/mobile2";

    public static final String SERVER_URL_PREDICTOR_SICBO2 = SERVER_IP + "/predictor/sicbo/mobile2";

    public static final String SERVER_URL_PREDICTOR2_P2 = SERVER_IP + "/predictor/baccarat/p2/mobile2";

    public static final String SERVER_URL_PREDICTOR_P2 = SERVER_IP + "/predictor/baccarat/p2/mobile";
    public static final String SERVER_URL_PREDICTOR = SERVER_IP + "/predictor/baccarat/mobile";

    public static final String YOUTUBE_CHANNEL_URL = "https://www.youtube.com/channel/YOUR_CHANNEL_ID/";
    public static final String YOUTUBE_PACKAGE_NAME = "com.google.android.youtube";

    ///////////////////////////////////////////////////////////////////
    // App 구분 코드값
    ///////////////////////////////////////////////////////////////////
    public static final String APP_SICBO = "sicbo";
    public static final String APP_BACCARAT = "baccarat";
    public static final String APP_ROULETTE = "roulette";
    public static final String APP_DRAGON_TIGER = "dragon";
    public static final String APP_PREDICTOR = "predictor";

    ///////////////////////////////////////////////////////////////////
    // Key 값들
    ///////////////////////////////////////////////////////////////////
    public static final String KEY_SEVEN_ARRAY = "seven_array";
    public static final String KEY_DATA_LIST = "data_list";
    public static final String KEY_SUB_STATE = "sub_state";
    public static final String KEY_START_POSITION = "start_position";
    public static final String KEY_BETTING = "betting";
    public static final String KEY_CASINO = "casino";
    public static final String KEY_TABLE_GAME_ID = "table_game_id";

    public static final String KEY_HTML_SOURCE = "html_source";
    public static final String KEY_URL_PATH = "urlPath";
    public static final String KEY_PUSH_TOKEN = "push_token";
    public static final String KEY_SECURE_KEY = "secure_key";

    public static final String KEY_SUB_VALID_DATE = "sub_valid_date";
    public static final String KEY_INAPP_VALID_DATE = "inapp_valid_date";
    public static final String KEY_CURRENT_TIME = "current_time";
    public static final String KEY_PURCHASE_SEND_SERVER = "purchase_send_server";
    public static final String KEY_HTML_SOURCE_VERSION_CODE = "html_source_version_code";
    public static final String KEY_PURCHASE_TOKEN = "purchase_token";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_MEMBER_TYPE = "member_type";
    public static final String KEY_CAN_REGISTER = "can_register";

    public static final String KEY_UPDATE_CANCEL_COUNT = "update_cancel_count";

    public static final String KEY_SETTING_SOUND = "setting_sound";
    public static final String KEY_SETTING_VIBRATE = "setting_vibrate";

    public static final String KEY_DOZEN = "dozen";
    public static final String KEY_COLUMN = "column";
    public static final String KEY_HL = "hl";
    public static final String KEY_OE = "oe";
    public static final String KEY_ONE_ARRAY = "one_array";
    public static final String KEY_THREE_ARRAY = "three_array";
    public static final String KEY_FIVE_ARRAY = "five_array";
    public static final String KEY_SIX_ARRAY = "six_array";
    public static final String KEY_EIGHT_ARRAY = "eight_array";


    public static final String KEY_CHINA = "china";
    public static final String KEY_CHINA_1 = "china1";
    public static final String KEY_CHINA_2 = "china2";
    public static final String KEY_CHINA_3 = "china3";
    public static final String KEY_ONE = "aone";

    public static final String KEY_PSP_POSITION = "psp_position";
    public static final String KEY_COMMISSION = "commission";
    public static final String KEY_BANKER6 = "banker6";
    public static final String KEY_TIE_RATE = "tie_rate";

    public static final String KEY_STEP_LENGTH = "step_length";

    public static final String KEY_ROULETTE_ID = "roulette_id";
    public static final String KEY_ROULETTE_NAME = "roulette_name";

    public static final String KEY_REPEAT_GAME_ID = "repeat_game_id";

    public static final String KEY_PREDICTION_METHOD = "prediction_method";

    public static final String KEY_CHART = "chart";
    public static final String KEY_BETTING_PATTERN = "betting_pattern";
    public static final String KEY_BETTING_PATTERN_OE = "betting_pattern_oe";

    public static final String KEY_BETTING_UNIT = "betting_unit";
    public static final String KEY_PREDICT_VERSION = "predict_version";

    public static final String KEY_WRONG_PREDICTED_VALUE_COLOR = "wrong_predicted_value_color";
    public static final String KEY_CHART_NO = "chart_no";
    public static final String KEY_COLOR = "color";
    public static final String KEY_KIND = "kind";

    public static final String KEY_ACCOUNT_NO_1XBET = "account_no_1xbet";

    public static final String KEY_PREDICT_SERVER_URL = "predict_server_url";  //예측분석 서버 URL
    public static final String KEY_SELECTED_LOCATION_POSITION = "selected_location_position";
    public static final String KEY_SELECTED_TABLE_ID = "selectedTableId";

    ///////////////////////////////////////////////////////////////////
    // Message 체계 관련 키값들
    ///////////////////////////////////////////////////////////////////
    public static final String XML_MESSAGE = "xmlMessage";
    public static final String FCM_ACTION = "action";
    public static final String FCM_MESSAGE = "message";

    public static final String RESULT_CODE = "resultCode";
    public static final String RESULT_MESSAGE = "resultMessage";

    /**
     * Action codes are grouped by hundreds: 1xx purchases and cancellations, 2xx member
     * operations, 3xx the secure key, 4xx messages. Each value must stay distinct, or two actions
     * could not be told apart.
     */
    public static final int ACTION_CLEAR_VALID_DATE = 100;
    public static final int ACTION_INAPP_PURCHASE = 101;
    public static final int ACTION_INAPP_CANCEL = 102;
    public static final int ACTION_SUB_PURCHASE = 111;
    public static final int ACTION_SUB_RENEW = 112;
    public static final int ACTION_SUB_CANCEL = 113;
    public static final int ACTION_SUB_REVOKE = 114;

    public static final int ACTION_ADD_MEMBER = 201;
    public static final int ACTION_MODIFY_MEMBER = 202;
    public static final int ACTION_LOGIN_MEMBER = 203;
    public static final int ACTION_REMOVE_MEMBER = 204;
    public static final int ACTION_MODIFY_REGID_MEMBER = 205;

    public static final int ACTION_SECURE_KEY = 301;
    public static final int ACTION_SEND_MESSAGE = 401;
    public static final int ACTION_VALID_DATE_MESSAGE = 402;


    /**
     * Mutable and shared across the whole process, so a write from one screen is seen by every
     * other reader.
     */
    public static boolean DONE_PURCHASE = false;

    ///////////////////////////////////////////////////////////////////
    // Play 구독 관련 Type 값들
    ///////////////////////////////////////////////////////////////////
    public static class SKU_TYPE {
        public static final int SUB = 0;
        public static final int IN_APP = 1;
    }

    ///////////////////////////////////////////////////////////////////
    // Payment 관련 Type 값들
    ///////////////////////////////////////////////////////////////////
    public static class MEMBER_TYPE {
        public static final String JINSANG = "J";                        //정상 회원
        public static final String BILL_FAKE = "B";
        public static final String FAKE = "F";
    }

    /**
     * Starts false and is written asynchronously by the callback that checkNetworkAvailble
     * registers, so a read reflects the last network event delivered, not a live check.
     */
    public static boolean isNetworkConnected;

    /**
     * These globals are not final, so any class can reassign them. INAPP_VALID_DATE and
     * SUB_VALID_DATE start as null, and readers must handle that until values are loaded.
     */
    public static int VERSION_CODE = 0;
    public static String APP_URL_PATH = "";

    public static final String ONLINE_LOCATION_KEY = "100";
    public static final String ONLINE_LOCATION_VALUE = "Online";

    public static final String DEFAULT_GAME_START_TIME = "20190401000000";

    public static long LOCAL_BASE_TIME = 0L;

    public static String VALID_DATE = "20210101000000";
    public static String INAPP_VALID_DATE = null;
    public static String SUB_VALID_DATE = null;

    public static long TIME_GAP = 0;

    public static int PATTERN_COUNT_LIMIT = 3;

    public static int PATTERN_RESULT_LIMIT = 3;

    public static final String PREDICT_VALUE = "B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P,B,P";

    public static final int DOZEN = 1;
    public static final int COLUMN = 2;
    public static final int COLOR = 5;

    public static final int WRONG_INDEX_1 = 4;
    public static final int WRONG_INDEX_2 = 5;

    public static final String[] BETTING_MODELS = {
            "0", "1", "2", "3",
            "4", "5", "6", "1,2",
            "2,3", "3,4", "4,5", "1,3",
            "2,4", "3,5", "1,4", "2,5",
            "3,6"};


    public static final int ODD_EVEN = 3;
    public static final int HIGH_LOW = 4;
    public static final int TIE_RATE = 8;
    public static final int PAIR_RATE = 11;
    public static final double BANKER_RATE = 0.95d;
    public static final double BANKER6_RATE = 0.5d;

    /**
     * Martingale tables double each step, so step n is 2^(n-1). For example, STEP7 ends at 2^6 =
     * 64 and STEP9 at 2^8 = 256.
     */
    public static final int[] BETTING_MARTIN_STEP3 = {1, 2, 4};
    public static final int[] BETTING_MARTIN_STEP7 = {1, 2, 4, 8, 16, 32, 64};
    public static final int[] BETTING_MARTIN_STEP9 = {1, 2, 4, 8, 16, 32, 64, 128, 256};

    /**
     * Super-martingale tables use next = 2 * previous + 1, so step n is 2^n - 1. For example, 7 is
     * followed by 15, and STEP9 ends at 2^9 - 1 = 511.
     */
    public static final int[] BETTING_SUPER_MARTIN_STEP3 = {1, 3, 7};
    public static final int[] BETTING_SUPER_MARTIN_STEP7 = {1, 3, 7, 15, 31, 63, 127};
    public static final int[] BETTING_SUPER_MARTIN_STEP9 = {1, 3, 7, 15, 31, 63, 127, 255, 511};

    public static final int[] BETTING_1111 = {1, 1, 1, 1};
    public static final int[] BETTING_1248 = {1, 2, 4, 8};
    public static final int[] BETTING_124816 = {1, 2, 4, 8, 16};
    public static final int[] BETTING_13715 = {1, 3, 7, 15};
    public static final int[] BETTING_1371531 = {1, 3, 7, 15, 31};
    public static final int[] BETTING_13711 = {1, 3, 7, 11};
    public static final int[] BETTING_1371122 = {1, 3, 7, 11, 22};
    /**
     * Each Fibonacci entry after the first two is the sum of the previous two, for example 8 + 13
     * = 21.
     */
    public static final int[] BETTING_FIBONACCI = {1, 1, 2, 3, 5, 8, 13, 21};
    public static final int[] BETTING_HK_CRUISE = {3, 4, 5, 7, 9, 12, 16};

    /**
     * Builds and posts a notification that reopens the app when tapped, applying sound and
     * vibration according to the stored settings.
     */
    public static void sendNotification(String title, String message) {
        // Uses the application object instead of a caller-supplied context, so the method needs no
        // arguments beyond the text but does depend on that object having been set.
        Context context = BaseApplication.ApplicationObject;

        int icon = R.drawable.casino_noti_icon;
        long when = System.currentTimeMillis();

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // "Casino Modeling" is passed as the notification channel id, so the notification is
        // posted on that channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Casino Modeling");
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setWhen(when);
        builder.setContentText(message);
        builder.setTicker(title);

        // The package's launch intent, combined with CLEAR_TOP and SINGLE_TOP, brings an existing
        // instance of that activity forward instead of stacking a new copy on top.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pending = PendingIntent.getActivity(context, 0, intent, 0);
        builder.setContentIntent(pending);

        // Defaults and flags are adjusted on the built Notification object itself, so the builder
        // does not need to know about the sound and vibrate settings.
        Notification myNotification = builder.build();

        // Both settings default to YES when nothing is stored, so sound and vibration are on until
        // the user turns them off.
        String settingSound = PreferenceUtils.getString(GlobalConstants.KEY_SETTING_SOUND, GlobalConstants.YES);
        String settingVibrate = PreferenceUtils.getString(GlobalConstants.KEY_SETTING_VIBRATE, GlobalConstants.YES);
        if (settingSound.equals(GlobalConstants.YES)) {
            myNotification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (settingVibrate.equals(GlobalConstants.YES)) {
            myNotification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        // Auto-cancel removes the notification from the shade once the user taps it.
        myNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        // The notification id is always 0, so each call replaces the previous notification instead
        // of adding another.
        mNotificationManager.notify(0, myNotification);
    }

    // Returns the entries ordered by ascending value; keys with equal values keep their sorted key order.
    public static LinkedHashMap<String, Float> sortByValue(Map<String, Float> map) {
        LinkedHashMap<String, Float> result = null;

        // Sorts the values and the keys separately, then takes the sorted values in ascending
        // order and, for each one, picks the first remaining key in sorted order whose mapped
        // value is equal. For example, {b=2, a=1, c=1} gives values [1, 1, 2] and keys [a, b, c],
        // and the result is a=1, then c=1 (a was already removed), then b=2. An empty map yields
        // an empty LinkedHashMap. The nested scan costs about n^2 comparisons.
        List<String> keys = new ArrayList<String>(map.keySet());
        List<Float> values = new ArrayList<Float>(map.values());

        Collections.sort(values);
        Collections.sort(keys);

        result = new LinkedHashMap<String, Float>();

        Iterator<Float> valueIt = values.iterator();
        while (valueIt.hasNext()) {
            Float val = valueIt.next();
            Iterator<String> keyIt = keys.iterator();

            while (keyIt.hasNext()) {
                String key = keyIt.next();

                // Float.equals compares boxed values, so equal floats match here even when they
                // are different objects.
                if (map.get(key).equals(val)) {
                    // Removing the matched key means each key is used once, which lets duplicate
                    // values land on different keys. The break then moves on to the next value.
                    keyIt.remove();
                    result.put(key, val);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Marks the network as down straight away and lets the system callback set the real state
     * later, asynchronously. A failure while looking up the service or registering the callback
     * also leaves the flag false.
     */
    public static void checkNetworkAvailble(Context context) {
        ConnectivityManager connMgr = null;
        try {
            connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // The flag reads false from here until onAvailable reports a network.
            isNetworkConnected = false;
            // The callback tracks the system's default network, so onAvailable and onLost follow
            // whichever network the device is currently using rather than one specific connection.
            connMgr.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    isNetworkConnected = true;
                }

                @Override
                public void onLost(Network network) {
                    isNetworkConnected = false;
                }
            });
        } catch (Exception e) {
            // Any exception from the lookup or registration ends here with the flag false, so
            // callers cannot tell "offline" apart from "could not check".
            isNetworkConnected = false;
        }
    }
}
