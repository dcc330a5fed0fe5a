/*
 * Robolectric tests of MainActivity's launch behaviour: page loading and the JavaScript bridge,
 * analytics hits, the launch counter for the interstitial, push registration, the options menu and
 * the intents the bridge starts. Before each test a local HTTP server starts and becomes the JVM's
 * HTTP proxy, so the app's plain-HTTP push requests land there; its handler records each request's
 * path and body in requests and answers with status. Analytics is checked through the Tracker log
 * lines that hits() collects. Push tests read preferences only after gcmRequest has seen the
 * request and the thread pool has gone idle.
 */
package com.telmenix.play.ramalanjodoh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.apache.cordova.engine.SystemWebView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String GCM = "/api/ramalan/gcm_server/";
    /**
     * Filled on the server's thread and drained on the test thread; the blocking queue lets poll
     * wait for a request to arrive.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
    /**
     * Volatile because the server thread reads it while the test thread sets it; 200 unless a test
     * changes it.
     */
    private volatile int status = 200;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below for the proxy
        // setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // With these set, HttpURLConnection sends every http request to this server with the full
        // URL, which is why the handler keeps only the path.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // Cleared so later tests in the same JVM do not send HTTP to a stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private MainActivity launch() {
        // setup drives the activity through create, start and resume, so each call counts as one
        // app start.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static ShadowWebView web(MainActivity activity) {
        return shadowOf((SystemWebView) activity.findViewById(R.id.cordovaWv));
    }

    static MainActivity.WebAppInterface bridge(MainActivity activity) {
        // Gives null if no object was added under the JavaScript name "Android".
        return (MainActivity.WebAppInterface) web(activity).getJavascriptInterface("Android");
    }

    private static SharedPreferences prefs() {
        // The same default preferences that GcmController and the launch counter use.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String hits() {
        StringBuilder all = new StringBuilder();
        // Tracker logs one line per hit, so joining them lets a test look for a hit's printed map
        // by substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) all.append(item.msg).append('\n');
        return all.toString();
    }

    /** Waits until the server has the launch's push request and the app has dealt with its answer. */
    private String gcmRequest(MainActivity activity) throws InterruptedException {
        // The server sees the request before the app has read the answer, so after it arrives this
        // waits until no pool thread is busy, that is until any save after a 200 is done; after 10
        // seconds with no request it returns null, so the test fails rather than hangs.
        String request = requests.poll(10, TimeUnit.SECONDS);
        while (((ThreadPoolExecutor) activity.getThreadPool()).getActiveCount() > 0) Thread.sleep(10);
        return request;
    }

    @Test
    public void launchLoadsThePageWithJavaScriptAndTheBridge() {
        MainActivity activity = launch();
        SystemWebView webView = activity.findViewById(R.id.cordovaWv);
        assertEquals("file:///android_asset/www/index.html", web(activity).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(bridge(activity));

        // Robolectric's WebView renders nothing, so the finished page is reported by calling the
        // client by hand; the engine forwards the URL and the activity is expected to queue it.
        web(activity).getWebViewClient().onPageFinished(webView, "file:///android_asset/www/index.html");
        assertEquals("file:///android_asset/www/index.html", activity.onPageFinishedUrl.poll());
    }

    @Test
    public void launchSendsTheScreenView() {
        launch();
        assertTrue(hits().contains("screen=Ramalan Jodoh {type=appview}"));
    }

    @Test
    public void bannerClickSendsItsEvent() {
        launch().findViewById(R.id.ad).performClick();
        assertTrue(hits().contains("{type=event, category=Adsense, action=Klik, label=Banner Bottom}"));
    }

    @Test
    public void interstitialShowsOnLaunch19AndNotOn20() {
        // A stored 18 becomes 19 on this launch, the count at which the interstitial shows; the
        // next launch makes it 20 and shows none.
        prefs().edit().putInt("clickCount", 18).commit();
        launch();
        // Runs the posted load callback, where the ad marks itself loaded and calls onAdLoaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(19, prefs().getInt("clickCount", 0));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertTrue(hits().contains("{type=event, category=Adsense, action=Klik, label=Intertitial}"));

        launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, prefs().getInt("clickCount", 0));
        // The latest dialog being the same one shows that the second launch opened no new dialog.
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushRegistersOnceThenUpdatesTheDate() throws Exception {
        // Empty preferences make the first launch register, and the ids GoogleCloudMessaging
        // returns here have the form reg-<uuid>.
        String register = gcmRequest(launch());
        assertTrue(register, register.startsWith(GCM + "register.php regId=reg-"));
        // Everything after the first '=' is the id; a reg-UUID holds only hex digits and hyphens,
        // which URL encoding leaves unchanged.
        String regId = register.substring(register.indexOf('=') + 1);
        assertEquals(regId, prefs().getString("regId", null));

        // The second launch finds the stored id and posts it to update.php instead.
        assertEquals(GCM + "update.php regId=" + regId, gcmRequest(launch()));
    }

    @Test
    public void refusedRegistrationKeepsNothingAndIsTriedAgain() throws Exception {
        // With 500, post returns false, so no id is saved and the second launch registers anew.
        status = 500;
        assertTrue(gcmRequest(launch()).startsWith(GCM + "register.php"));
        assertNull(prefs().getString("regId", null));
        assertTrue(gcmRequest(launch()).startsWith(GCM + "register.php"));
    }

    @Test
    public void quitFinishesAndOtherItemsGoToSuper() {
        MainActivity activity = launch();
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        // An unknown id goes to the superclass, which answers false and leaves the activity
        // running.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(12345)));
        assertFalse(activity.isFinishing());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_quit)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageButtonOpensTheRamalanScreen() {
        MainActivity activity = launch();
        bridge(activity).openRamalan();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RamalanActivity.class.getName(), started.getComponent().getClassName());
        // Builds the started screen from the intent to check its title and the text it shows.
        RamalanActivity ramalan = Robolectric.buildActivity(RamalanActivity.class, started).setup().get();
        assertEquals("Ramalan", ramalan.getTitle());
        TextView shown = (TextView) ((ViewGroup) ramalan.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ramalan", shown.getText().toString());
    }

    @Test
    public void openInDeviceBrowserViewsTheUrl() throws Exception {
        MainActivity activity = launch();
        // WebView shows page script only the bridge methods that carry this annotation.
        assertTrue(MainActivity.WebAppInterface.class.getMethod("openInDeviceBrowser", String.class)
                .isAnnotationPresent(JavascriptInterface.class));
        bridge(activity).openInDeviceBrowser("https://example.com/jodoh");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/jodoh"), started.getData());
    }
}
