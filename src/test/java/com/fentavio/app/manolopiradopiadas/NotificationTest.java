package com.fentavio.app.manolopiradopiadas;

import static com.fentavio.app.manolopiradopiadas.BrowseAndShareTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.fentavio.app.manolopiradopiadas.activity.MainActivity;
import com.fentavio.app.manolopiradopiadas.adapter.TextsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The iExist library asks once, then an alarm posts a random text as a notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static void answer(int button) {
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getText(R.string.iexist_message), shadowOf(question).getMessage());
        question.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void allowedAlarmPostsRandomText() throws Exception {
        launch();
        answer(DialogInterface.BUTTON_POSITIVE);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(259200000L, alarm.interval);

        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        Text text = (Text) open.getSerializableExtra("text");
        assertEquals(text.type, open.getSerializableExtra("type"));
        assertEquals(text.categoryIndex, open.getIntExtra("category", -1));
        assertEquals(text.text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(context.getString(text.type.getTitleRes()) + " - " + text.category, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(new TextsAdapter().getTexts(context.getResources(), text.type, text.categoryIndex)[text.textIndex].text, text.text);
    }

    @Test
    public void dontAllowSetsNoAlarmAndAsksNoMore() {
        launch();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertNull(alarms().getNextScheduledAlarm());
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        assertEquals(asked, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void preferencesShapeTheAlert() {
        Notification loud = new ManoloiExistDataSource().getNotification(context);
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND, loud.defaults);

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_key_vibrate), false)
                .putString(context.getString(R.string.pref_key_ringtone), "").commit();
        Notification quiet = new ManoloiExistDataSource().getNotification(context);
        assertEquals(Notification.DEFAULT_LIGHTS, quiet.defaults);
        assertNull(quiet.sound);
    }
}
