/*
 * Prints a walkthrough of two app starts instead of checking anything. launch prints each start's
 * title, loaded page, banner text and first menu item, then blocks until GcmController has logged
 * an answer to that start's push. Between the starts it follows the page's Ramalan call and
 * selects the first menu item. At the end it prints every Tracker and GcmController log line. If
 * no server is listening on the port, the connection error is logged under GcmController too, so
 * launch still returns.
 */
package com.telmenix.play.ramalanjodoh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric, as README says: twice, with the page's Ramalan button and the
 * quit item in between. Push registration goes to the server stand-in on 127.0.0.1:8080
 * (-Dserver.port to change it). Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Must match the port RegistrationServer was started with; these properties stay set after
        // the run.
        System.setProperty("http.proxyPort", System.getProperty("server.port", "8080"));

        MainActivity activity = launch("First start");
        MainActivityTest.bridge(activity).openRamalan();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity ramalan = Robolectric.buildActivity(RamalanActivity.class, intent).setup().get();
        System.out.println("Page button -> " + ramalan.getClass().getSimpleName() + " titled " + ramalan.getTitle());

        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Selects the first menu item and prints its title together with whether the activity is
        // now finishing.
        activity.onOptionsItemSelected(menu.getItem(0));
        System.out.println(menu.getItem(0).getTitle() + " -> finishing: " + activity.isFinishing());

        // Shares the first start's preferences, so if that start's id was saved, this one posts an
        // update instead of registering.
        launch("Second start");
        // ShadowLog holds the whole run, so this prints both starts' hits and push answers
        // together.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("Tracker") || item.tag.equals("GcmController")) System.out.println(item.tag + ": " + item.msg);
        }
    }

    private static MainActivity launch(String name) throws InterruptedException {
        // Counted before starting so the wait below ends when a new GcmController line appears,
        // either the logged status or the logged failure.
        int pushes = ShadowLog.getLogsForTag("GcmController").size();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        System.out.println(name + ": " + activity.getTitle()
                + ", page " + MainActivityTest.web(activity).getLastLoadedUrl()
                + ", banner \"" + ((TextView) activity.findViewById(R.id.ad)).getText() + "\""
                + ", menu [" + menu.getItem(0).getTitle() + "]");
        while (ShadowLog.getLogsForTag("GcmController").size() == pushes) Thread.sleep(10); // the push answer
        return activity;
    }
}
