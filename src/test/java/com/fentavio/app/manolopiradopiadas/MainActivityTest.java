package com.fentavio.app.manolopiradopiadas;

import static com.fentavio.app.manolopiradopiadas.BrowseAndShareTest.launch;
import static com.fentavio.app.manolopiradopiadas.BrowseAndShareTest.page;
import static com.fentavio.app.manolopiradopiadas.BrowseAndShareTest.pager;
import static com.fentavio.app.manolopiradopiadas.BrowseAndShareTest.row;
import static com.fentavio.app.manolopiradopiadas.BrowseAndShareTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;
import com.facebook.SessionState;
import com.fentavio.app.manolopiradopiadas.activity.MainActivity;
import com.fentavio.app.manolopiradopiadas.adapter.TextsAdapter;
import com.fentavio.app.manolopiradopiadas.dialog.NewsDialog;
import com.fentavio.app.manolopiradopiadas.fragments.CurtaFacebookDialogFragment;
import com.fentavio.app.manolopiradopiadas.fragments.PiadasFragment;
import com.fentavio.app.manolopiradopiadas.fragments.TextDialogFragment;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's menu, dialogs, back press, Facebook share and notification tap. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The SDK caches a session's token through the first test's context: clear it after each test. */
    @After
    public void logOut() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
        Session.setActiveSession(null);
    }

    private static void menu(MainActivity activity, int id) {
        assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(id, 0));
    }

    @Test
    public void menuSwitchesJokesAndQuotes() {
        MainActivity activity = launch();
        menu(activity, R.id.menu_piada);
        assertEquals(18, tabs(activity).getChildCount());
        Text first = (Text) page(activity, 0).getItemAtPosition(0);
        assertEquals(Text.Type.PIADA, first.type);
        assertEquals(activity.getResources().getStringArray(R.array.piadas_advogados)[0], first.text);
        // A view rebuilt on the same fragment keeps the jokes' tabs.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(PiadasFragment.TAG);
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(18, pager(activity).getAdapter().getCount());
        assertEquals(activity.getResources().getStringArray(R.array.piadas_title)[0],
                ((TextView) tabs(activity).getChildAt(0).findViewById(R.id.tab_button)).getText());
        menu(activity, R.id.menu_frase);
        assertEquals(30, tabs(activity).getChildCount());
        assertEquals(30, pager(activity).getAdapter().getCount());
    }

    @Test
    public void menuShowsNewsAndAbout() {
        MainActivity activity = launch();
        menu(activity, R.id.menu_novidades);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewsDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu(activity, R.id.menu_sobre);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertTrue(((TextView) shadowOf(about).getView()).getText().toString().startsWith("Versão: 1.0\n\n"));
    }

    @Test
    public void backInvitesToFacebookPageUntilNever() {
        MainActivity activity = launch();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(activity.isFinishing());
        DialogFragment invite = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(CurtaFacebookDialogFragment.TAG);
        ((AlertDialog) invite.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(CurtaFacebookDialogFragment.PREF_KEY, false));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        MainActivity again = launch();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(again.getSupportFragmentManager().findFragmentByTag(CurtaFacebookDialogFragment.TAG));
    }

    private static void assertShowsText(MainActivity activity, Text text) {
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(18, tabs(activity).getChildCount());
        assertEquals(text.categoryIndex, pager(activity).getCurrentItem());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TextDialogFragment.TAG);
        assertEquals(text.text, ((TextView) dialog.getView().findViewById(R.id.text_listitem)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }

    @Test
    public void notificationIntentOpensItsText() {
        Text text = new TextsAdapter().getTexts(RuntimeEnvironment.getApplication().getResources(), Text.Type.PIADA, 5)[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", text.type).putExtra("category", text.categoryIndex).putExtra("text", text);

        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(running.get().getSupportFragmentManager().findFragmentByTag(TextDialogFragment.TAG));
        running.pause().newIntent(intent).resume();
        assertShowsText(running.get(), text);

        assertShowsText(Robolectric.buildActivity(MainActivity.class, intent).setup().get(), text);

        // Dismissed within the second, the text opens no quick actions.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        MainActivity dismissed = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ((DialogFragment) dismissed.getSupportFragmentManager().findFragmentByTag(TextDialogFragment.TAG)).dismiss();
        dismissed.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(shown, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    private static View openFacebookDialog(MainActivity activity) {
        View row = row(page(activity, 0), 0);
        page(activity, 0).performItemClick(row, 0, 0);
        ViewGroup popup = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        popup.getChildAt(1).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FacebookShareDialogFragment")).getDialog();
        return dialog.findViewById(R.id.layout_logged_in).getRootView();
    }

    private static void openSession(MainActivity activity, String... permissions) {
        Session.openActiveSessionWithAccessToken(activity,
                AccessToken.createFromExistingAccessToken("token", new Date(System.currentTimeMillis() + 3600000L), new Date(),
                        AccessTokenSource.TEST_USER, Arrays.asList(permissions)), null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void facebookShareLogsInAsksPermissionAndPosts() {
        MainActivity activity = launch();
        View loggedOut = openFacebookDialog(activity);
        assertEquals(View.VISIBLE, loggedOut.findViewById(R.id.layout_logged_out).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.layout_logged_in).getVisibility());

        openSession(activity, "public_profile");
        View form = openFacebookDialog(activity);
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_logged_in).getVisibility());
        ((EditText) form.findViewById(R.id.txt_facebook_msg)).setText("");
        form.findViewById(R.id.btn_send).performClick();
        assertEquals(activity.getString(R.string.digite_alguma_mensagem_), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.txt_facebook_msg)).setText("Oi");
        form.findViewById(R.id.btn_send).performClick();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
        // The login's answer, handed on by MainActivity, ends the pending request: a new post asks again.
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        View retry = openFacebookDialog(activity);
        retry.findViewById(R.id.btn_send).performClick();
        assertEquals("com.facebook.LoginActivity", shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void dismissedShareDialogIgnoresLaterLoginFailure() {
        MainActivity activity = launch();
        openFacebookDialog(activity);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FacebookShareDialogFragment")).dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        PiadasFragment fragment = (PiadasFragment) activity.getSupportFragmentManager().findFragmentByTag(PiadasFragment.TAG);
        fragment.call(Session.getActiveSession(), SessionState.CLOSED_LOGIN_FAILED, null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void failedPostEndsInErrorToast() throws InterruptedException {
        MainActivity activity = launch();
        openSession(activity, "public_profile", "publish_actions");
        openFacebookDialog(activity).findViewById(R.id.btn_send).performClick();
        String error = activity.getString(R.string.erro_ao_publicar_no_facebook_);
        for (int i = 0; i < 100 && !ShadowToast.showedToast(error); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(ShadowToast.showedToast(error));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
