// Stands in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served here: there is no
// server, so fetchAndActivate activates nothing and every value is a default. setDefaultsAsync(resource) reads the
// defaults XML (R.xml.remote_config_defaults) with its XmlResourceParser; values set with setDefaultsAsync(Map) win over
// the resource's (they take the place of fetched values, so a setting made before the app sets its defaults stays).
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> resourceDefaults = new HashMap<>();
    private final Map<String, String> mapDefaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored here; the SDK applies them to its fetches.
        return Tasks.forResult(null);
    }

    /** Nothing to fetch: no new values are activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) key = value = null;
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) defaults.put(key, value);
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Bad XML fails the task and keeps the old defaults here; the SDK logs the error and
            // uses what it parsed.
            return Tasks.forException(e);
        }
        resourceDefaults.clear();
        resourceDefaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        mapDefaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) mapDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        return Tasks.forResult(null);
    }

    public synchronized boolean getBoolean(String key) {
        // The SDK keeps one set of defaults that each setDefaultsAsync replaces; here map values
        // shadow the resource's.
        String value = mapDefaults.containsKey(key) ? mapDefaults.get(key) : resourceDefaults.get(key);
        return value != null && TRUE.matcher(value).matches();
    }
}
