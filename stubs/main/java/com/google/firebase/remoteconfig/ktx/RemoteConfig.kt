// Stands in for remoteConfigSettings of Firebase Remote Config's KTX module (com.google.firebase:firebase-config-ktx,
// not served here; see FirebaseRemoteConfig).
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
