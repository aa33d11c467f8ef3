/*
 * Kotlin extensions on FirebaseAnalytics that forward to ViewUtils.logEvent; logEvent and
 * trackEvent make the same call.
 */
package extensions

import com.google.firebase.analytics.FirebaseAnalytics
import util.ViewUtils

fun FirebaseAnalytics.logEvent(event: String) = ViewUtils.logEvent(this, event)

fun FirebaseAnalytics.logEventWithParam(event: String, key: String, value: String) =
    ViewUtils.logEvent(this, event, key, value)

fun FirebaseAnalytics.trackEvent(event: String) = ViewUtils.logEvent(this, event)
