/*
 * Stand-in for the iExist library (not served by any registry): asks the user once whether the app
 * may post notifications, then, when allowed, sets a repeating alarm every
 * iExistDataSource.getIntervalTime that makes iExistReceiver post iExistDataSource.getNotification.
 */
package com.lornevio.lib.iexist;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

public class iExist {
    static final String PREFS = "iexist";
    static final String PREF_ANSWER = "answer";
    static final String EXTRA_DATA_SOURCE = "dataSource";

    /** Asks the user unless an allow or don't-allow answer is stored; an allowed source is scheduled. */
    public static void start(Activity activity, final iExistDataSource dataSource) {
        final Context context = activity.getApplicationContext();
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.contains(PREF_ANSWER)) {
            if (prefs.getBoolean(PREF_ANSWER, false)) {
                schedule(context, dataSource);
            }
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    return;
                }
                prefs.edit().putBoolean(PREF_ANSWER, which == DialogInterface.BUTTON_POSITIVE).commit();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    schedule(context, dataSource);
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(dataSource.getPermissionMessage(activity))
                .setPositiveButton(R.string.allow, answer)
                .setNegativeButton(R.string.dont_allow, answer)
                .setNeutralButton(R.string.askme_later, answer)
                .show();
    }

    private static void schedule(Context context, iExistDataSource dataSource) {
        Intent intent = new Intent(context, iExistReceiver.class).putExtra(EXTRA_DATA_SOURCE, dataSource.getClass().getName());
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long interval = dataSource.getIntervalTime(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, operation);
    }
}
