// Stand-in for Firebase Performance's FirebasePerfProvider (firebase-perf is not served here): the app start
// time is taken when the class is first used.
package com.google.firebase.perf.provider;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import n9.i_2;

public final class FirebasePerfProvider {
    private static final i_2 APP_START_TIME = new i_2(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()),
            TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()));

    private FirebasePerfProvider() {
    }

    public static i_2 getAppStartTime() {
        return APP_START_TIME;
    }
}
