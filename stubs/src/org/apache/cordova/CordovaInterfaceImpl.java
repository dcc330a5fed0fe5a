// Stand-in for Cordova's CordovaInterfaceImpl, bound to a plain Activity.
package org.apache.cordova;

import android.app.Activity;

public class CordovaInterfaceImpl implements CordovaInterface {
    protected final Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }
}
