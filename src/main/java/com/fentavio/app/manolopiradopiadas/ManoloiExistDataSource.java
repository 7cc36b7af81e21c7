/*
 * Builds the periodic notification for an iExistDataSource. getNotification picks a random Text
 * through TextsAdapter, packs its type, indices and the Text itself into a Bundle, and
 * createBuilder turns that into an auto-cancelling notification whose tap opens MainActivity with
 * those extras. Vibration and sound follow the app's default shared preferences, and the interval
 * and permission message are fixed values.
 */
package com.fentavio.app.manolopiradopiadas;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.lornevio.lib.iexist.iExistDataSource;
import com.fentavio.app.manolopiradopiadas.activity.MainActivity;
import com.fentavio.app.manolopiradopiadas.adapter.TextsAdapter;

public class ManoloiExistDataSource implements iExistDataSource {
    private NotificationCompat.Builder createBuilder(Context context, String title, String text, Bundle params, Class<?> sendTo) {
        // BigTextStyle lets a long joke expand in full, while the collapsed view and the ticker
        // show the same title.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(text).setTicker(title).setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        Intent resultIntent = new Intent(context, sendTo);
        // A running MainActivity is reused rather than stacked.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (params != null) {
            resultIntent.putExtras(params);
        }
        // The fixed request code 1 with FLAG_UPDATE_CURRENT means every notification
        // shares one PendingIntent, and its extras are replaced by the latest text.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 1, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        // Lights are always on. Vibrate is added unless the preference turns it off, and
        // sound only when no ringtone is chosen.
        int defaults = Notification.DEFAULT_LIGHTS;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean(context.getString(R.string.pref_key_vibrate), true)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        // No ringtone preference means the default sound; an empty one means silent
        String strRingtonePreference = prefs.getString(context.getString(R.string.pref_key_ringtone), null);
        if (strRingtonePreference == null) {
            defaults |= Notification.DEFAULT_SOUND;
        } else if (strRingtonePreference.length() > 0) {
            mBuilder.setSound(Uri.parse(strRingtonePreference));
        }
        mBuilder.setDefaults(defaults);
        // Tapping the notification also removes it from the shade.
        mBuilder.setAutoCancel(true);
        return mBuilder;
    }

    @Override
    public Notification getNotification(Context context) {
        // A new TextsAdapter is created on each call, so the choice depends only on the app
        // resources.
        Text text = new TextsAdapter().getRandom(context.getResources());
        Bundle bundle = new Bundle(3);
        bundle.putSerializable("type", text.type);
        bundle.putInt("category", text.categoryIndex);
        // The next put uses the same "text" key, so this int is replaced and the receiver finds
        // the serialized Text under "text".
        bundle.putInt("text", text.textIndex);
        bundle.putSerializable("text", text);
        // The title fills the notification_title format with the localized type name (piada or
        // frase) and the category name.
        NotificationCompat.Builder builder = createBuilder(context, String.format(context.getString(R.string.notification_title), context.getString(text.type.getTitleRes()), text.category), text.text, bundle, MainActivity.class);
        return builder.build();
    }

    @Override
    public long getIntervalTime(Context mContext) {
        // The same constant is returned for every context; the argument is not read.
        return 259200000L;
    }

    @Override
    public CharSequence getPermissionMessage(Context mContext) {
        return mContext.getText(R.string.iexist_message);
    }
}
