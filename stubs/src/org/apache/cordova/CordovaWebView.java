// Stand-in for Cordova's CordovaWebView.
package org.apache.cordova;

import java.util.List;
import java.util.Map;

public interface CordovaWebView {
    /**
     * Cordova's own init takes PluginEntry objects and a CordovaPreferences instead.
     */
    void init(CordovaInterface cordova, List<String> pluginEntries, Map<String, String> preferences);

    void loadUrl(String url);
}
