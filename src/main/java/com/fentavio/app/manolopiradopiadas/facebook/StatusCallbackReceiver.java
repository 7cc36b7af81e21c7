/*
 * Lets an object register and unregister Session.StatusCallback listeners with a host that
 * forwards session status changes.
 */
package com.fentavio.app.manolopiradopiadas.facebook;

import com.facebook.Session;

public interface StatusCallbackReceiver {

    public void addStatusCallback(Session.StatusCallback statusCallback);
    
    public void removeStatusCallback(Session.StatusCallback statusCallback);
    
}
