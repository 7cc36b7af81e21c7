/*
 * Stand-in for the iExist library (not served by any registry): the alarm's receiver. It runs
 * while the app may be closed, so it rebuilds the data source from the class name the alarm
 * carries and posts its notification.
 */
package com.lornevio.lib.iexist;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class iExistReceiver extends BroadcastReceiver {
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            iExistDataSource dataSource = (iExistDataSource) Class.forName(intent.getStringExtra(iExist.EXTRA_DATA_SOURCE)).newInstance();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, dataSource.getNotification(context));
        } catch (Exception e) {
            Log.e("iExist", "no data source", e);
        }
    }
}
