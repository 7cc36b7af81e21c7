/*
 * Dialog for writing a message and posting it to the user's Facebook feed, shown over the fragment
 * tagged PiadasFragment.TAG. That fragment is the StatusCallbackReceiver. This dialog and its
 * FacebookManager both register with it, so the session changes it forwards reach call here. call
 * switches between the logged-in and logged-out layouts, retries a failed login once, and requests
 * the user's name for display. The send button passes the text, with or without link details, to
 * FacebookManager.publishFeed and then closes the dialog. The prefilled text comes from the
 * "message" argument.
 */
package com.fentavio.app.manolopiradopiadas.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.widget.LoginButton;
import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.facebook.FacebookManager;
import com.fentavio.app.manolopiradopiadas.facebook.StatusCallbackReceiver;

import java.util.Arrays;

public class FacebookShareDialogFragment extends DialogFragment implements Session.StatusCallback {
    
    private FacebookManager mFacebookManager;
    private StatusCallbackReceiver mStatusCallbackReceiver;
    
    /**
     * False until the first CLOSED_LOGIN_FAILED. It is then set to true, so a second failure shows
     * an error toast instead of retrying.
     */
    private boolean tryFalloutOnce;
    private Fragment mParentFragment;
 
    private LoginButton mAuthButton;
    private TextView mTextName; 
    
    private EditText mTextMessage;
    private View mLayoutLoggedIn, mLayoutLoggedOut, mRoot;

    /**
     * Empty text only shows a toast and keeps the dialog open. Otherwise the post is handed off
     * and the dialog is dismissed at once, without waiting for the request to finish.
     */
    private View.OnClickListener mSendOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            String message = mTextMessage.getText().toString();
            FragmentActivity activity = getActivity();
            if (message.length() == 0){
                Toast.makeText(activity, R.string.digite_alguma_mensagem_, Toast.LENGTH_SHORT).show();
            } else {
                CompoundButton chkLink = (CompoundButton)mRoot.findViewById(R.id.chk_link);
                // When the box is checked, the post carries name, caption, description, link and
                // picture. When unchecked, the message goes alone, because publishFeed leaves null
                // fields out.
                if (chkLink.isChecked()){
                    mFacebookManager.publishFeed(message,
                            getString(R.string.via_)+getString(R.string.app_name), 
                            "play.google.com", 
                            getString(R.string.message_description_link), 
                            getString(R.string.txt_share_link), 
                            "https://lh4.ggpht.com/-mQDN7gPKuyElBwlQBPRdtSOlLYtD6bE_B3KB9wG7TaqsH61d6itYOq6_yxAYmDgN6s=w124");
                }else{
                    mFacebookManager.publishFeed(message, null, null, null, null, null);
                }
                dismiss();
            }
        }
        
    };
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The parent is found by tag and cast to StatusCallbackReceiver, so a PiadasFragment must
        // already be in the same fragment manager when onCreate runs.
        mParentFragment = getFragmentManager().findFragmentByTag(PiadasFragment.TAG);
        mStatusCallbackReceiver = (StatusCallbackReceiver)mParentFragment;
        setStyle(STYLE_NO_TITLE, getTheme());
        
        mFacebookManager = new FacebookManager(getActivity(), mStatusCallbackReceiver);
        
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        mRoot = inflater.inflate(R.layout.dialog_facebookshare, container, false); 
        mAuthButton = (LoginButton)mRoot.findViewById(R.id.authButton);
        mAuthButton.setPublishPermissions(Arrays.asList("publish_actions"));
        mAuthButton.setDefaultAudience(SessionDefaultAudience.EVERYONE);
        // Login results go to the parent fragment, whose onActivityResult feeds its
        // UiLifecycleHelper and so the forwarded status callbacks.
        mAuthButton.setFragment(mParentFragment);
       
        mRoot.findViewById(R.id.btn_send).setOnClickListener(mSendOnClickListener);
        
        mTextMessage = (EditText)mRoot.findViewById(R.id.txt_facebook_msg);
        Bundle bundle = getArguments();
        String message = bundle.getString("message");
        mTextMessage.setText(message);
        // Places the cursor after the prefilled text.
        mTextMessage.setSelection(message.length());
        
        mTextName = (TextView)mRoot.findViewById(R.id.txt_facebook_name);
        mLayoutLoggedIn = mRoot.findViewById(R.id.layout_logged_in);
        mLayoutLoggedOut = mRoot.findViewById(R.id.layout_logged_out);
        
        // Registered here and removed in onDestroyView, so forwarded callbacks arrive only while
        // the views below exist.
        mStatusCallbackReceiver.addStatusCallback(this);
        Session session = Session.getActiveSession();
        // Applies the current session state to the layouts at once instead of waiting for the next
        // change.
        call(session, session.getState(), null);
        
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        mStatusCallbackReceiver.removeStatusCallback(this);
        super.onDestroyView();
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        
        Session session = Session.getActiveSession();
        // The keyboard is forced visible only when a session is already open.
        if (session != null && session.isOpened()) {
            dialog.getWindow().setSoftInputMode(
                    LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        
        return dialog;
    }
    
    @Override
    public void call(Session session, SessionState state, Exception exception) {
        // This fragment is registered while its view exists; callbacks that arrive after detach or
        // during removal are ignored here.
        if (!isDetached() && !isRemoving()){
            // On the first failure, the login button switches to login without single sign-on and
            // is clicked again to retry.
            if (state == SessionState.CLOSED_LOGIN_FAILED) {
                if (!tryFalloutOnce) {
                    tryFalloutOnce = true;
                    mAuthButton.setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO);
                    mAuthButton.performClick();
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity != null){
                        Toast.makeText(activity, R.string.message_fb_login_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
            // Exactly one of the two layouts is visible: an open session shows the logged-in
            // layout, and anything else, including a null session, shows the logged-out one.
            mLayoutLoggedIn.setVisibility((session != null && session.isOpened()) ?  View.VISIBLE : View.GONE);
            mLayoutLoggedOut.setVisibility((session == null || !session.isOpened()) ?  View.VISIBLE : View.GONE);
            
            // A name is requested on every accepted status callback. The reply updates the label
            // only while the fragment is still added.
            mFacebookManager.requestName(new FacebookManager.OnNameReceived() {
                @Override
                public void onNameReceive(String name) {
                    if (isAdded() &&  !isDetached()){
                        mTextName.setText(String.format(getString(R.string.conectado_como_), name));
                        mTextName.setVisibility(View.VISIBLE);
                    }
                }
            });
            
        }
    }
   
}
