package com.galnerex.casino.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.galnerex.casino.GlobalConstants;
import com.valtario.android.SettingDBPreference;
import com.valtario.util.DateUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class StaticUtils {

    /**
     * Logged in means an email is stored.
     */
    public static boolean checkLogin() {
        return SettingDBPreference.getString("email", null) != null;
    }

    /**
     * The paid-access check: true while the purchased validity, SUB_VALID_DATE when set and
     * VALID_DATE otherwise, is later than now as corrected by the server's TIME_GAP. It touches no
     * UI, since the upload thread calls it.
     */
    public static boolean checkPurchase() {
        String validDate = GlobalConstants.VALID_DATE;
        if (GlobalConstants.SUB_VALID_DATE != null && GlobalConstants.SUB_VALID_DATE.trim().length() != 0) {
            validDate = GlobalConstants.SUB_VALID_DATE;
        }
        long now = System.currentTimeMillis() + GlobalConstants.TIME_GAP;
        return DateUtils.convertDateToLong(validDate, "yyyyMMddHHmmss") > now;
    }

    /**
     * A yyyyMMddHHmmss time as the device's locale writes a date and time.
     */
    public static String convertLocalizedTime(String yyyyMMddHHmmss) {
        long millis = DateUtils.convertDateToLong(yyyyMMddHHmmss, "yyyyMMddHHmmss");
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault())
                .format(new Date(millis));
    }

    /**
     * A yes/no dialog that runs the runnable of the chosen answer.
     */
    public static void showConfirm(String message, final Runnable yes, final Runnable no, Context context) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        yes.run();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        no.run();
                    }
                })
                .show();
    }
}
