/*
 * Reads and writes boolean flags in one private SharedPreferences file. Each accessor opens the
 * file into the static field, uses it, and resets the field to null, so openPreferences must run
 * before each use. If opening fails, the exception is swallowed and the next access through the
 * null field throws a NullPointerException.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    // Opened before each access and cleared again afterwards
    public static SharedPreferences preferences;

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        openPreferences(context);
        boolean result = preferences.getBoolean(key, defaultValue);
        preferences = null;
        return result;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        openPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks until the value is saved, unlike apply.
        editor.commit();
        preferences = null;
    }

    public static void openPreferences(Context context) {
        try {
            preferences = context.getSharedPreferences("2131755050_PREF", Context.MODE_PRIVATE);
        } catch (Exception ignore) {
        }
    }
}
