/*
 * Shows a popup menu anchored to a list view for sharing a Text by SMS, WhatsApp, a Facebook
 * dialog or the system chooser. One static instance is kept and rebuilt whenever a different
 * activity is passed, so menu items and intents always use the current activity. The static show
 * stores the text, saves a copy of the anchor's background and paints it orange, and the dismiss
 * listener puts the saved background back. Each choice logs an analytics event, and launched
 * activities use SEND_REQUEST_CODE so the host can match their results.
 */
package com.fentavio.app.manolopiradopiadas;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fentavio.app.manolopiradopiadas.fragments.FacebookShareDialogFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.List;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

public class QuickActionHelper {
    /**
     * Public so the host activity can recognize these results in onActivityResult.
     */
    public static final int SEND_REQUEST_CODE = 546;
    private static final int SELECTED_BACKGROUND_COLOR = Color.parseColor("#d88314");
    /**
     * Holds the last activity passed in; getInstance compares against it to decide whether to
     * rebuild.
     */
    private static QuickActionHelper mInstance;
    private FragmentActivity mFragmentActivity;
    /**
     * Both are set by the static show and read by onDismiss, so a dismiss before any show would
     * find mLastView null.
     */
    private Drawable mLastBackground;
    private View mLastView;
    private QuickAction mQuickAction;
    private Text mText;
    /**
     * Records whether the SMS item was added, which decides how click positions map to actions.
     */
    private boolean hasTelephony = false;
    /**
     * Runs both when the popup reports a dismissal and directly after an item click, restoring the
     * anchor's saved background; setBackground needs API 16, older devices use the deprecated
     * setter.
     */
    private QuickAction.OnDismissListener onDismissListener = new QuickAction.OnDismissListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onDismiss() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mLastView.setBackground(mLastBackground);
            } else {
                mLastView.setBackgroundDrawable(mLastBackground);
            }
        }
    };

    private QuickActionHelper(FragmentActivity activity) {
        this.mFragmentActivity = activity;
        Resources resources = activity.getResources();
        this.mQuickAction = new QuickAction(activity);
        // Items are added in a fixed order (SMS, WhatsApp, Facebook, others), and that order is
        // what the position switch below relies on.
        if (this.mFragmentActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            ActionItem actionItem = new ActionItem();
            actionItem.setTitle(activity.getString(R.string.sms));
            actionItem.setIcon(resources.getDrawable(R.drawable.sms));
            this.mQuickAction.addActionItem(actionItem);
            this.hasTelephony = true;
        }
        ActionItem whatsapp = new ActionItem();
        whatsapp.setTitle(activity.getString(R.string.whatsapp));
        whatsapp.setIcon(resources.getDrawable(R.drawable.whatsapp));
        this.mQuickAction.addActionItem(whatsapp);
        ActionItem facebook = new ActionItem();
        facebook.setTitle(activity.getString(R.string.facebook));
        facebook.setIcon(resources.getDrawable(R.drawable.facebook));
        this.mQuickAction.addActionItem(facebook);
        ActionItem othersItem = new ActionItem();
        othersItem.setTitle(activity.getString(R.string.outras_opcoes));
        othersItem.setIcon(resources.getDrawable(R.drawable.more));
        this.mQuickAction.addActionItem(othersItem);
        this.mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // Without telephony the SMS item is absent, so positions shift by one
                switch (!hasTelephony ? pos + 1 : pos) {
                    case 0:
                        // Any failure to start the SMS app falls back to the chooser; the SMS
                        // attempt is logged either way.
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("sms_body", mText.toString());
                            mFragmentActivity.startActivityForResult(sendIntent, SEND_REQUEST_CODE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            compartilhar(mText);
                        }
                        registerAttemptToSendMessage("SMS");
                        break;
                    case 1:
                        Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                        whatsAppIntent.setType("text/plain");
                        whatsAppIntent.setPackage("com.whatsapp");
                        whatsAppIntent.putExtra(Intent.EXTRA_TEXT, mText.toString());
                        // Checking for a resolving activity first sends users without WhatsApp to
                        // its store page instead of failing.
                        List<ResolveInfo> activitiesInfo = mFragmentActivity.getPackageManager().queryIntentActivities(whatsAppIntent, 0);
                        if (activitiesInfo == null || activitiesInfo.size() <= 0) {
                            openWhatsAppDownloadPage();
                        } else {
                            try {
                                mFragmentActivity.startActivityForResult(whatsAppIntent, SEND_REQUEST_CODE);
                            } catch (ActivityNotFoundException e) {
                                openWhatsAppDownloadPage();
                            }
                        }
                        registerAttemptToSendMessage("WhatsApp");
                        break;
                    case 2:
                        // The Facebook dialog receives only the text under "message"; 2 is just
                        // the initial capacity.
                        Bundle args = new Bundle(2);
                        args.putString("message", mText.toString());
                        DialogFragment dialog = new FacebookShareDialogFragment();
                        dialog.setArguments(args);
                        dialog.show(mFragmentActivity.getSupportFragmentManager(), "FacebookShareDialogFragment");
                        registerAttemptToSendMessage("Facebook");
                        break;
                    case 3:
                        compartilhar(mText);
                        registerAttemptToSendMessage("Others");
                        break;
                }
                // Restores the anchor background as soon as a choice is handled, without waiting
                // for the popup's own dismissal.
                onDismissListener.onDismiss();
            }
        });
        this.mQuickAction.setOnDismissListener(this.onDismissListener);
    }

    private static QuickActionHelper getInstance(FragmentActivity fragmentActivity) {
        // Activities are compared by identity, so a recreated activity gets a fresh helper rather
        // than one bound to the old instance.
        if (mInstance == null || fragmentActivity != mInstance.mFragmentActivity) {
            mInstance = new QuickActionHelper(fragmentActivity);
        }
        return mInstance;
    }

    /**
     * Wraps a plain-text send in a chooser titled with selecionar_midia; it uses toString, which
     * for a Text is its text, and always returns true.
     */
    public boolean compartilhar(Object mensagem) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, mensagem.toString());
        this.mFragmentActivity.startActivityForResult(Intent.createChooser(sendIntent, this.mFragmentActivity.getString(R.string.selecionar_midia)), SEND_REQUEST_CODE);
        return true;
    }

    private void show(View v) {
        this.mQuickAction.show(v);
    }

    public static void show(FragmentActivity fragmentActivity, View v, Text text) {
        QuickActionHelper quickActionHelper = getInstance(fragmentActivity);
        // The text must be set before the popup appears, since the item handler reads mText when a
        // choice is clicked.
        quickActionHelper.setText(text);
        quickActionHelper.show(v);
        quickActionHelper.mLastView = v;
        // The background is cloned from its constant state so the saved copy survives the color
        // change below; this requires the view to have a background, otherwise getBackground
        // returns null here.
        quickActionHelper.mLastBackground = v.getBackground().getConstantState().newDrawable();
        v.setBackgroundColor(SELECTED_BACKGROUND_COLOR);
    }

    private void setText(Text text) {
        this.mText = text;
    }

    private void openWhatsAppDownloadPage() {
        Intent myIntent = new Intent(Intent.ACTION_VIEW);
        myIntent.setData(Uri.parse("market://details?id=com.whatsapp"));
        try {
            this.mFragmentActivity.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            // Without a store app the text goes to the generic chooser instead.
            compartilhar(this.mText);
        }
    }

    private void registerAttemptToSendMessage(String media) {
        // Sends category AttemptToSendMessage, action "Via " plus the medium, and the text type as
        // label, for example "Via WhatsApp" with "PIADA"; mText must already be set.
        EasyTracker.getInstance(this.mFragmentActivity).send(MapBuilder.createEvent("AttemptToSendMessage", "Via " + media, this.mText.type.name(), null).build());
    }
}
