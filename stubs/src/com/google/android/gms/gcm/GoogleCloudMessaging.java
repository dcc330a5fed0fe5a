// Stand-in for Google Cloud Messaging: register gives a new registration id each call, made here
// instead of by Google's servers.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.UUID;

public class GoogleCloudMessaging {
    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) {
        return "reg-" + UUID.randomUUID();
    }
}
