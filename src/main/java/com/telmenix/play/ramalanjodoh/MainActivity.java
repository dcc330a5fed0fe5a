/*
 * Hosts a Cordova web view that loads a bundled HTML page and gives it a JavaScript bridge named
 * "Android", with ads and analytics set up around it. onCreate runs in a fixed order. It reports a
 * screen view, loads a banner and an interstitial ad, and raises a persisted counter that decides
 * whether the interstitial is shown. It then starts the GcmController and initializes the web
 * view. The tracker and the counter are fields because the ad listeners read them after onCreate
 * returns. Page-finished URLs reported by Cordova are queued in onPageFinishedUrl.
 */
package com.telmenix.play.ramalanjodoh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.telmenix.play.ramalanjodoh.app.AppController;
import com.telmenix.play.ramalanjodoh.app.GcmController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MainActivity extends Activity {
	
	/*group element on class*/
    protected static final String TAG = "Sample TAG";
    /**
     * Set in onCreate before any ad listener is attached; both listeners send their click events
     * through it.
     */
    private Tracker tracker;
    private InterstitialAd interstitialAd;
    private SharedPreferences sharedPreferences;
    /**
     * Holds at most 5 URLs; offer drops a new URL rather than blocking when the queue is full.
     */
    public final ArrayBlockingQueue<String> onPageFinishedUrl = new ArrayBlockingQueue<String>(5);
    /*end of group*/
    
    /*group for threads pooling*/
    private final static ExecutorService threadPool;
    
    static{
    	// Static, so one cached pool is shared by every instance of this activity and returned by
    	// getThreadPool.
    	threadPool = Executors.newCachedThreadPool();
    }    
    /*end*/
    
    /*group counter and thresshold*/
    private static int NUM_ADVIEW = 19;
    /**
     * Counts how many times onCreate has run, persisted under the key "clickCount"; it does not
     * count clicks.
     */
    private int clickCount;
    /*end of group*/
    
    /*group GcmController*/
    private GcmController gcmController;
    /*end of group*/
	
    /**
     * Called when the activity is first created.
     */
    @SuppressLint("SetJavaScriptEnabled") @Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
		// getActivity returns this activity, so the cast requires the application class to be
		// AppController.
		tracker = ((AppController)getActivity().getApplication()).getTracker(
	            AppController.TrackerName.APP_TRACKER);
	    tracker.setScreenName("Ramalan Jodoh");
	    tracker.send(new HitBuilders.AppViewBuilder().build());
	    
	    AdView adView = this.findViewById(R.id.ad);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
	    // Fires when a click on the banner takes the user out of the app, and records that as an
	    // analytics event.
	    adView.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            	Log.d("NN", "event: onAdLeftApplication");
            	tracker.send(new HitBuilders.EventBuilder()
		                .setCategory("Adsense")
		                .setAction("Klik")
		                .setLabel("Banner Bottom")
		                .build());
            }
        });
	    
	    /*
	     * show intertitial sesuai jumlah klik (clickCount % NUM_ADVIEW = 0)
	     */
	    sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(this);
	    Editor edit = sharedPreferences.edit();
	    // Starts at 0 when the key is absent. For example, a stored 18 becomes 19; since 19 % 19
	    // == 0, the interstitial shows on this launch, and next at 38.
	    clickCount = sharedPreferences.getInt("clickCount", 0);
	    clickCount++;
	    edit.putInt("clickCount", clickCount);	
	    // commit writes synchronously, so the new count is saved before any ad callback reads
	    // clickCount.
	    edit.commit();	   
	    
	    // Create the interstitial.
	     interstitialAd = new InterstitialAd(MainActivity.this);
	     interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
	    // Begin loading your interstitial.
	     interstitialAd.loadAd(adRequest);
	    //initial ad listener
	     interstitialAd.setAdListener(new AdListener() {
	    	 // Shows the ad only when it is loaded and the count is a multiple of NUM_ADVIEW; on
	    	 // other launches the loaded ad goes unused.
	    	 public void onAdLoaded() {
	    	        if (interstitialAd.isLoaded()) {
	    	        	if ((clickCount % NUM_ADVIEW)==0){
	    	        		interstitialAd.show();
	    	        	}    	          
	    	        } else {
	    	          Log.d("NN", "Interstitial ad was not ready to be shown.");
	    	        }    
	    	      }
	     
	     		@Override
	    	    public void onAdLeftApplication() {
	    	    	Log.d("NN", "event: onAdLeftApplication");
	    	    	tracker.send(new HitBuilders.EventBuilder()
	    			                .setCategory("Adsense")
	    			                .setAction("Klik")
	    			                .setLabel("Intertitial")
	    			                .build());
	    	    }
	     });  
	     
	     gcmController = new GcmController(MainActivity.this);
	     gcmController.doTelmenixGcm();
	     
	     final String launchUrl = "file:///android_asset/www/index.html";	     
	     // Intercepts Cordova messages. For the "onPageFinished" id, the data must be a String or
	     // the cast throws. super still runs, so default handling is kept.
	     final CordovaInterface cordovaInterface = new CordovaInterfaceImpl(this) {
	    	    public Object onMessage(String id, Object data) {
	    	        if ("onPageFinished".equals(id)) {
	    	        	onPageFinishedUrl.offer((String) data);
	    	        }
	    	        return super.onMessage(id, data);
	    	    }
	    	};
	    	
	    	// Reads the app's Cordova config resource; its plugin entries and preferences are
	    	// needed by init below.
	    	ConfigXmlParser parser = new ConfigXmlParser();
	    	parser.parse(this);
	    	
	    	
	    	SystemWebView cwv = findViewById(R.id.cordovaWv);	    	
	    	
	    	WebSettings webSettings = cwv.getSettings();
	    	// JavaScript must be on for the page to reach the bridge. Only the
	    	// @JavascriptInterface methods of WebAppInterface are callable as window.Android.
	    	webSettings.setJavaScriptEnabled(true);	    	
	    	cwv.addJavascriptInterface(new WebAppInterface(this), "Android");
	    	
	    	//Setup the WebView using your favorite engine.
	    	CordovaWebView cordovaWebView = new CordovaWebViewImpl(new SystemWebViewEngine(cwv));
	    	// init must come before loadUrl so that plugins and preferences are in place when the
	    	// page starts loading.
	    	cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
	    	cordovaWebView.loadUrl(launchUrl); 
	}	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean ret = false;
	    int id = item.getItemId();
	    switch (id) {	      
	      // The quit item finishes the activity and consumes the event; any other item goes to the
	      // default handling.
	      case R.id.action_quit:
	        finish();	        
	        ret = true;
	        break;
	      default:
	        ret = super.onOptionsItemSelected(item);
	        break;
	    }
	    return ret;
	  }
    
	public Activity getActivity() {
		return this;
	}
	
	public ExecutorService getThreadPool(){
		return threadPool;
	}	
	
	
	/**
	 * Inner, non-static class, so startActivity runs on the enclosing activity; mContext is only
	 * used to build the Intent.
	 */
	public class WebAppInterface {
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    WebAppInterface(Context c) {
	        mContext = c;	        
	    }
	    
	    @JavascriptInterface
	    public void openRamalan() {
	    	Intent intent=new Intent(mContext, com.telmenix.play.ramalanjodoh.RamalanActivity.class);	        
	        startActivity(intent);
	    }
	    
	    @JavascriptInterface
	    public void openInDeviceBrowser(String url) {
	        // The page supplies the URL, and any app that handles ACTION_VIEW for it may open it.
	        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        startActivity(intent);
	    }
	}
}
