package com.fentavio.app.manolopiradopiadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.fentavio.app.manolopiradopiadas.activity.MainActivity;
import com.fentavio.app.manolopiradopiadas.fragments.FacebookShareDialogFragment;
import com.fentavio.app.manolopiradopiadas.fragments.PiadasFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Browse the texts from the launcher, move between tabs, share a text. */
@RunWith(RobolectricTestRunner.class)
public class BrowseAndShareTest {

    static MainActivity launch() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static View root(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(PiadasFragment.TAG).getView();
    }

    static ViewPager pager(MainActivity activity) {
        return (ViewPager) root(activity).findViewById(R.id.pager);
    }

    static ViewGroup tabs(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) root(activity).findViewById(R.id.scrolling_tabs)).getChildAt(0);
    }

    /** The pager's list for the category at page n. */
    static ListView page(MainActivity activity, int n) {
        ViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i);
            if (((Text) list.getItemAtPosition(0)).categoryIndex == n) {
                return list;
            }
        }
        throw new AssertionError("no page " + n);
    }

    static View row(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    private static ViewGroup tapRow(MainActivity activity, View row) {
        ListView list = page(activity, 0);
        list.performItemClick(row, 0, 0);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ViewGroup) popup.getContentView();
    }

    private static String title(ViewGroup popup, int i) {
        return ((TextView) popup.getChildAt(i)).getText().toString();
    }

    @Test
    public void launcherShowsQuotesByCategory() {
        MainActivity activity = launch();
        assertEquals(30, pager(activity).getAdapter().getCount());
        assertEquals(30, tabs(activity).getChildCount());
        assertEquals("Albert Einstein", ((TextView) tabs(activity).getChildAt(0).findViewById(R.id.tab_button)).getText());
        View first = row(page(activity, 0), 0);
        String[] texts = activity.getResources().getStringArray(R.array.frases_alberteinstein);
        assertEquals(texts[0], ((TextView) first.findViewById(R.id.text_listitem)).getText().toString());
        assertEquals(activity.getResources().getColor(R.color.frases_alberteinstein), ((ColorDrawable) first.getBackground()).getColor());
    }

    @Test
    public void tabsAndPagerFollowEachOther() {
        MainActivity activity = launch();
        tabs(activity).getChildAt(5).performClick();
        assertEquals(5, pager(activity).getCurrentItem());
        pager(activity).setCurrentItem(7);
        assertTrue(tabs(activity).getChildAt(7).isSelected());
        assertFalse(tabs(activity).getChildAt(5).isSelected());
    }

    @Test
    public void tappingRowOffersSharingAndHighlightsIt() {
        MainActivity activity = launch();
        View row = row(page(activity, 0), 0);
        int color = ((ColorDrawable) row.getBackground()).getColor();
        ViewGroup popup = tapRow(activity, row);
        assertEquals(0xffd88314, ((ColorDrawable) row.getBackground()).getColor());
        // No telephony here: no SMS entry.
        assertEquals(3, popup.getChildCount());
        assertEquals("WhatsApp", title(popup, 0));

        popup.getChildAt(0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.whatsapp", store.getDataString());
        assertEquals(color, ((ColorDrawable) row.getBackground()).getColor());
        assertTrue(ShadowLog.getLogsForTag("EasyTracker").get(0).msg.contains("Via WhatsApp"));
        // Without a store app either, WhatsApp falls back to the chooser.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), new ResolveInfo());
        tapRow(activity, row).getChildAt(0).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        tapRow(activity, row).getChildAt(2).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(((TextView) row.findViewById(R.id.text_listitem)).getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));

        tapRow(activity, row).getChildAt(1).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("FacebookShareDialogFragment") instanceof FacebookShareDialogFragment);
    }

    @Test
    public void smsIsOfferedWithTelephony() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.telephony", true);
        MainActivity activity = launch();
        View row = row(page(activity, 0), 1);
        ViewGroup popup = tapRow(activity, row);
        assertEquals(4, popup.getChildCount());
        assertEquals("SMS", title(popup, 0));
        popup.getChildAt(0).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertNotNull(sms.getStringExtra("sms_body"));
    }
}
