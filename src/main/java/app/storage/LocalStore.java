/*
 * Keeps string settings as rows of the configs table, one row per key, behind one process-wide
 * instance.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Key-value store over ConfigDbHelper's configs table.
 */
public class LocalStore {
    private static LocalStore instance;
    private final ConfigDbHelper dbHelper;

    private LocalStore(Context context) {
        // The application Context keeps the singleton from holding on to an Activity.
        dbHelper = new ConfigDbHelper(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads can't build two helpers; only the first caller's Context is used
     * and later ones are ignored.
     */
    public static synchronized LocalStore getInstance(Context context) {
        if (instance == null) {
            instance = new LocalStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        try (Cursor cursor = dbHelper.getReadableDatabase().query("configs", new String[]{"config_value"},
                "config_key=?", new String[]{key}, null, null, null)) {
            // Null when the key has no row, and also when the stored value is null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public void putString(String key, String value) {
        // Insert alone would add a second row for the same key, so the old row goes first;
        // getString would then read whichever row came first.
        delete(key);
        ContentValues values = new ContentValues();
        values.put("config_key", key);
        values.put("config_value", value);
        dbHelper.getWritableDatabase().insert("configs", null, values);
    }

    public void delete(String key) {
        dbHelper.getWritableDatabase().delete("configs", "config_key=?", new String[]{key});
    }
}
