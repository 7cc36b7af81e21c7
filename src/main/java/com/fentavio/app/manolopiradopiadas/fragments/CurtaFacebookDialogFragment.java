/*
 * Shows a three-button dialog inviting the user to visit the app's Facebook page. Visiting opens
 * the page URL and stores PREF_KEY as true. Never stores the key without opening anything, and not
 * now stores nothing. Every button, and cancelling, finishes the host activity with RESULT_OK.
 * shouldShow reads the same preference, so the dialog stops being offered once either storing
 * button has been pressed.
 */
package com.fentavio.app.manolopiradopiadas.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;

import com.fentavio.app.manolopiradopiadas.R;

public class CurtaFacebookDialogFragment extends DialogFragment {
    
    /**
     * Key in the default shared preferences; true means the prompt should not be offered again.
     */
    public static final String PREF_KEY = "hasCheckOutFbPage";
    public static final String TAG = CurtaFacebookDialogFragment.class.getSimpleName();
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Context context = getActivity();
        
        return new AlertDialog.Builder(context)
                .setIcon(R.drawable.facebook)
                .setMessage(context.getString(R.string.message_popup_curtapagefb))
                .setTitle(R.string.visite_nossa_pagina_no_facebook)
                .setPositiveButton(context.getString(R.string.visitar_pagina),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                mIntent.setData(Uri.parse(getString(R.string.fbpage_url)));
                                // NO_HISTORY keeps the opened page out of the history stack once
                                // the user leaves it.
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                                context.startActivity(mIntent);
                                // commit writes synchronously, so the value is stored before the
                                // activity finishes.
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_KEY, true).commit();
                                finish(context);
                            }
                        })
                .setNeutralButton(context.getString(R.string.agoranao),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                finish(context);
                            }
                        })
                .setNegativeButton(context.getString(R.string.nunca),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_KEY, true).commit();
                                finish(context);
                            }
                        }).create();
        
        
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Dismissing with back or a touch outside also ends the host activity, just like the not
        // now button.
        finish(getActivity());
    }
    
    /**
     * Finishes only when context is an Activity; any other context is left alone.
     */
    protected void finish(Context context){
        if (context instanceof Activity){
            ((Activity)context).setResult(Activity.RESULT_OK);
            ((Activity)context).finish();
        }
    }
    
    /**
     * Returns true until PREF_KEY has been stored as true; a missing key counts as false.
     */
    public static boolean shouldShow(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY, false);
    }

}
