/*
 * Wraps one private SharedPreferences file reached through a static singleton. Reads fall back to
 * a fixed default: false for booleans, and null or the given value for strings. Writes go through
 * apply, so the disk write is queued without blocking, while later reads in the process already
 * see the new value. Many of the methods are plain aliases that delegate to contains, getBoolean
 * or getString.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. The Application calls
 * {@link #init(Context)} once at start; every other member is static.
 */
public final class PrefHelper {

    private static PrefHelper instance;

    /**
     * All three fields refer to the same SharedPreferences object.
     */
    public final SharedPreferences prefs;
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    private PrefHelper(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
        this.preferences = sharedPreferences;
        this.sharedPreferences = sharedPreferences;
    }

    public static void init(Context context) {
        // The name is the package name plus "_preferences", which is the name PreferenceManager
        // uses for default preferences, so both read and write one store.
        instance = new PrefHelper(context.getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    public static PrefHelper getInstance() {
        return instance;
    }

    public static PrefHelper prefs() {
        return instance;
    }

    /**
     * Every static method dereferences instance, so calling one before init throws
     * NullPointerException.
     */
    public static boolean contains(String key) {
        return instance.prefs.contains(key);
    }

    public static boolean has(String key) {
        return contains(key);
    }

    public static boolean hasKey(String key) {
        return contains(key);
    }

    /**
     * Reads through getAll, so the value keeps the type it was stored with and is null for an
     * absent key.
     */
    public static Object get(String key) {
        return instance.prefs.getAll().get(key);
    }

    /**
     * A missing key reads as false, the same as a stored false; use contains to tell the two
     * apart.
     */
    public static boolean getBoolean(String key) {
        return instance.prefs.getBoolean(key, false);
    }

    public static boolean getBooleanVal(String key) {
        return getBoolean(key);
    }

    public static boolean readBoolean(String key) {
        return getBoolean(key);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key);
    }

    public static boolean getBooleanFlag(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static boolean isSet(String key) {
        return getBoolean(key);
    }

    public static void putBoolean(String key, boolean value) {
        instance.prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The default comes first and the key second, the reverse of getString's order. A key that
     * holds a non-int value throws ClassCastException.
     */
    public static int getInt(int defaultValue, String key) {
        return instance.prefs.getInt(key, defaultValue);
    }

    public static void putInt(int value, String key) {
        instance.prefs.edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return instance.prefs.getString(key, defaultValue);
    }

    /**
     * Returns null for a missing key.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static String getStringVal(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static String getStringVal(String key) {
        return getString(key, null);
    }

    public static void putString(String key, String value) {
        instance.prefs.edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /**
     * Removing an absent key does nothing.
     */
    public static void remove(String key) {
        instance.prefs.edit().remove(key).apply();
    }
}
