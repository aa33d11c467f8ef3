// Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings (com.google.firebase:firebase-config, not served here;
// see FirebaseRemoteConfig): the app sets none of the settings.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    /**
     * No setters here; the SDK builder sets the fetch interval and timeout.
     */
    public static class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
