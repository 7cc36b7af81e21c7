package com.fentavio.app.manolopiradopiadas.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The launcher binds the widget and asks the provider to draw it; refresh redraws it. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private View addWidget(int id) {
        ComponentName provider = new ComponentName(app, PiadasAppWidgetProvider.class);
        widgets.bindAppWidgetId(id, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        ShadowLooper.idleMainLooper();
        return widgets.getViewFor(id);
    }

    /** The visible text view; the other one is gone. */
    private static TextView shownText(View widget) {
        TextView large = (TextView) widget.findViewById(R.id.text_appwidget);
        TextView small = (TextView) widget.findViewById(R.id.text_appwidget_small);
        assertTrue((large.getVisibility() == View.GONE) != (small.getVisibility() == View.GONE));
        return large.getVisibility() == View.VISIBLE ? large : small;
    }

    @Test
    public void widgetShowsShortTextAndItsTargets() {
        View widget = addWidget(7);
        String shown = shownText(widget).getText().toString().trim();
        String body = shown.substring(shown.indexOf(" - ") + 3);
        assertTrue(body.length() <= 200);

        widget.findViewById(R.id.icon_widget).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shownText(widget).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(body, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshRedrawsOnlyItsWidget() {
        View widget = addWidget(7);
        widget.findViewById(R.id.bt_refresh).performClick();
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(7, refresh.getIntExtra("WidgetId", -1));

        WidgetUpdaterService service = Robolectric.buildService(WidgetUpdaterService.class, refresh).create().get();
        shownText(widget).setText("");
        service.onHandleIntent(new Intent(app, WidgetUpdaterService.class));
        assertEquals("", shownText(widget).getText().toString());
        service.onHandleIntent(refresh);
        assertTrue(shownText(widget).getText().length() > 0);
    }
}
