/*
 * Runs push registration on the activity's thread pool so no network call happens on the main
 * thread. With no stored id, it gets an id from Google Cloud Messaging, POSTs it to the register
 * URL and saves it in the default shared preferences only when post reports HTTP 200. With an id
 * stored, it POSTs that id to the update-date URL. An IOException from register or post is logged
 * and dropped, so nothing is saved and the next call registers again.
 */
package com.telmenix.play.ramalanjodoh.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telmenix.play.ramalanjodoh.Config;
import com.telmenix.play.ramalanjodoh.MainActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device for push messages with the app's server, or refreshes its date there.
 */
public class GcmController {

    private static final String TAG = "GcmController";
    private static final String PROPERTY_REG_ID = "regId";
    /**
     * Supplies both the Context for preferences and GCM, and the thread pool the work runs on.
     */
    private final MainActivity activity;

    public GcmController(MainActivity activity) {
        this.activity = activity;
    }

    public void doTelmenixGcm() {
        activity.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                // Null means no registration has yet been accepted by the server.
                String regId = prefs.getString(PROPERTY_REG_ID, null);
                try {
                    if (regId == null) {
                        regId = GoogleCloudMessaging.getInstance(activity).register(Config.GOOGLE_SENDER_ID);
                        // Kept only once the server has it, so a failed registration is tried again next launch.
                        if (post(Config.REGISTER_URL, regId)) {
                            // commit blocks until written, which here happens on a pool thread
                            // rather than the UI thread.
                            prefs.edit().putString(PROPERTY_REG_ID, regId).commit();
                        }
                    } else {
                        // Result ignored: a refused update keeps the stored id, so the next launch
                        // updates again rather than re-registering.
                        post(Config.UPDATE_DATE_URL, regId);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "GCM failed", e);
                }
            }
        });
    }

    private boolean post(String url, String regId) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            // The id is URL-encoded so that an id containing & or = stays one field, e.g. "a&b" is
            // sent as regId=a%26b.
            out.write(("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8"));
            out.close();
            // Sends the request if it has not gone yet and waits for the server's status line.
            int status = conn.getResponseCode();
            Log.d(TAG, url + " answered " + status);
            // Any other status, such as 201 or 500, counts as refused.
            return status == HttpURLConnection.HTTP_OK;
        } finally {
            // Runs even when getResponseCode throws, so the connection is released on failure too.
            conn.disconnect();
        }
    }
}
