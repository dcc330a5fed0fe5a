// Stand-in for Cordova's CordovaWebViewImpl: hands the CordovaInterface to the engine and loads pages
// through it. No plugins are run, so init's plugin entries and preferences go unused.
package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;

import java.util.List;
import java.util.Map;

public class CordovaWebViewImpl implements CordovaWebView {
    private final SystemWebViewEngine engine;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<String> pluginEntries, Map<String, String> preferences) {
        engine.init(cordova);
    }

    @Override
    public void loadUrl(String url) {
        engine.loadUrl(url);
    }
}
