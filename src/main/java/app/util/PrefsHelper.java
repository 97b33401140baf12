/*
 * Wraps the private "app_prefs" SharedPreferences in one static instance built from the
 * application Context; getInstance returns null until init has run, and each init replaces the
 * instance.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. The Application calls init before anything reads a setting.
 */
public class PrefsHelper {
    private static PrefsHelper instance;
    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new PrefsHelper(context.getApplicationContext());
    }

    public static PrefsHelper getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
