// Stand-in for Firebase Performance's proto com.google.firebase.perf.v1.ApplicationProcessState.
package o9;

public enum d_2 {
    APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND
}
