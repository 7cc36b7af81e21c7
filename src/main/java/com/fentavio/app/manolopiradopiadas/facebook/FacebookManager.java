/*
 * Publishes feed posts for the active Facebook session and fetches the logged-in user's name.
 * publishFeed first stores its six arguments, then checks that the session holds publish_actions.
 * If it does not, publishFeed sets a pending flag, asks for that permission and returns. The
 * constructor registers the instance with a StatusCallbackReceiver, so a later
 * OPENED_TOKEN_UPDATED reaches call; if the flag is set, call clears it and replays publishFeed
 * with the stored arguments. Posting results appear as toasts on the owning activity.
 */
package com.fentavio.app.manolopiradopiadas.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.fentavio.app.manolopiradopiadas.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager implements Session.StatusCallback {
    
    /**
     * Permission publishFeed requires on the session, and the same list that is asked for when
     * re-requesting.
     */
    private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
    
    /**
     * Set by requestPostPermission and cleared in call, so each token update that follows a
     * permission request replays the stored post once.
     */
    private boolean pendingPublishReauthorization = false;
    /**
     * Slots in publishFeed argument order: message, name, caption, description, link, picture.
     * Each publishFeed call overwrites them, so only the most recent post can be replayed.
     */
    private String[] mPendingPublishParameters = new String[6];
    
    private Activity mActivity;
    
    /**
     * Session status changes reach call only through this receiver, so registration happens as
     * soon as the manager exists.
     */
    public FacebookManager(Activity activity, StatusCallbackReceiver statusCallbackReceiver) {
        mActivity = activity;
        statusCallbackReceiver.addStatusCallback(this);
    }
    
    @Override
    public void call(final Session session, SessionState state, Exception exception) {
        // Any other state, or a token update with no pending request, is ignored.
        if (pendingPublishReauthorization && 
                state.equals(SessionState.OPENED_TOKEN_UPDATED)) {
            pendingPublishReauthorization = false;
            // The replay repeats the permission check, so if the grant still lacks publish_actions
            // the permission is requested again.
            publishFeed( mPendingPublishParameters[0], mPendingPublishParameters[1], mPendingPublishParameters[2],
                         mPendingPublishParameters[3], mPendingPublishParameters[4], mPendingPublishParameters[5]);
        }
    }

    public void publishFeed(String message, String name, String caption, String description, String link, String picture) {
        Session session = Session.getActiveSession();
        
        // With no active session, nothing is stored or sent and no feedback is shown.
        if (session != null){
            // Save parameters in case we need to re-request permission
            mPendingPublishParameters[0] = message;
            mPendingPublishParameters[1] = name;
            mPendingPublishParameters[2] = caption;
            mPendingPublishParameters[3] = description;
            mPendingPublishParameters[4] = link;
            mPendingPublishParameters[5] = picture;
            
            // Check for publish permissions    
            List<String> permissions = session.getPermissions();
            // Example: if the session holds only [email], publish_actions is missing, so the post
            // waits for the token update in call.
            if (!isSubsetOf(PERMISSIONS, permissions)) {
                requestPostPermission(session);
                return;
            }

            // Null arguments are left out of the bundle, so publishFeed(message, null, null, null,
            // null, null) posts only the message.
            Bundle postParams = new Bundle();
            if (name != null)
                postParams.putString("name", name);
            if (caption != null)
                postParams.putString("caption", caption);
            if (description != null)
                postParams.putString("description", description);
            if (link != null)
                postParams.putString("link", link);
            if (picture != null)
                postParams.putString("picture", picture);
            if (message != null)
                postParams.putString("message", message);
    
            Request.Callback callback = new Request.Callback() {
                public void onCompleted(Response response) {
                    FacebookRequestError error = response.getError();
                    if (error != null) {
                        // Error code 200 triggers another permission request, which sets the
                        // pending flag so a later token update replays the stored post. Any other
                        // error shows a failure toast, and both cases are logged.
                        if (error.getErrorCode() == 200)
                            requestPostPermission(Session.getActiveSession());
                        else
                            Toast.makeText(mActivity.getApplicationContext(), R.string.erro_ao_publicar_no_facebook_, Toast.LENGTH_SHORT).show();
                        Log.i("FacebookManager", "Posting error " + error.getErrorMessage());
                    } else {
                        try {
                            // The success toast appears only after the response's id field is
                            // read. A missing id raises JSONException, which is logged, and no
                            // toast is shown.
                            JSONObject graphResponse = response.getGraphObject().getInnerJSONObject();
                            graphResponse.getString("id");
                            Toast.makeText(mActivity.getApplicationContext(), R.string.publicado_no_facebook_com_sucesso_, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Log.i("FacebookManager", "JSON error " + e.getMessage());
                        }
                    }
                }
            };
    
            // Make the request
            Request request = new Request(session, "me/feed", postParams, 
                    HttpMethod.POST, callback);
            // Sends the POST on a background task; the callback above receives the response later.
            RequestAsyncTask task = new RequestAsyncTask(request);
            task.execute();
        }
    }
    
    /**
     * The flag is set before the request, so the status callback that follows the grant finds it
     * set.
     */
    private void requestPostPermission(Session session){
        pendingPublishReauthorization = true;
        Session.NewPermissionsRequest newPermissionsRequest = new Session
                .NewPermissionsRequest(mActivity, PERMISSIONS);
        session.requestNewPublishPermissions(newPermissionsRequest);
    }
    
    /**
     * Returns true when every element of subset is in superset; an empty subset gives true.
     */
    private boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }
  
    public interface OnNameReceived{
        public void onNameReceive(String name);
    }
    
    /**
     * Sends an asynchronous me request on the active session and passes the user's full name to
     * callback.
     */
    public void requestName(final OnNameReceived callback){

        final Session session=Session.getActiveSession();
        final Request request = Request.newMeRequest(session, new Request.GraphUserCallback(){

            @Override
            public void onCompleted(GraphUser user, Response response) {
                // The result is dropped if the active session changed after the request was made,
                // and also when no user came back, so callback may never run.
                if (session == Session.getActiveSession()){
                    if (user != null){
                        String fullName = user.getName();
                        callback.onNameReceive(fullName);
                    }
                }
                response.getError();
            }});
        
        request.executeAsync();
        
    }

}
