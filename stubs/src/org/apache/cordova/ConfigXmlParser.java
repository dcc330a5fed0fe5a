// Stand-in for Cordova's ConfigXmlParser: reads res/xml/config.xml's preferences and feature names.
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigXmlParser {
    private final List<String> pluginEntries = new ArrayList<String>();
    private final Map<String, String> preferences = new HashMap<String, String>();

    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                if ("preference".equals(xml.getName())) {
                    preferences.put(xml.getAttributeValue(null, "name").toLowerCase(Locale.ENGLISH),
                            xml.getAttributeValue(null, "value"));
                } else if ("feature".equals(xml.getName())) {
                    pluginEntries.add(xml.getAttributeValue(null, "name"));
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("config.xml can't be read", e);
        } finally {
            xml.close();
        }
    }

    /**
     * Entries are bare feature names, unlike Cordova's parser, which gives PluginEntry objects, a
     * CordovaPreferences and the launch URL.
     */
    public List<String> getPluginEntries() {
        return pluginEntries;
    }

    public Map<String, String> getPreferences() {
        return preferences;
    }
}
