/*
 * Stand-in for the iExist library (not served by any registry): what the app hands the library,
 * the permission question, the interval and the notification to post.
 */
package com.lornevio.lib.iexist;

import android.app.Notification;
import android.content.Context;

public interface iExistDataSource {
    Notification getNotification(Context context);

    long getIntervalTime(Context context);

    CharSequence getPermissionMessage(Context context);
}
