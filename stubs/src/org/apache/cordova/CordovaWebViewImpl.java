// Stand-in for Cordova's CordovaWebViewImpl: keeps what init gives and loads pages through the engine.
package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;
import java.util.Map;

public class CordovaWebViewImpl implements CordovaWebView {
    private final SystemWebViewEngine engine;
    private List<String> pluginEntries;
    private Map<String, String> preferences;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<String> pluginEntries, Map<String, String> preferences) {
        this.pluginEntries = pluginEntries;
        this.preferences = preferences;
        engine.init(cordova);
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }
}
