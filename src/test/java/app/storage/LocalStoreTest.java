/*
 * Checks that LocalStore keeps one row per key through overwrite and delete.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import app.TestSupport;

public class LocalStoreTest extends TestSupport {
    @Test
    public void putOverwriteDeleteKeepOneRowPerKey() {
        Context context = RuntimeEnvironment.getApplication();
        LocalStore store = LocalStore.getInstance(context);
        assertNull(store.getString("k"));
        store.putString("k", "one");
        store.putString("k", "two");
        store.putString("other", "x");
        assertEquals("two", store.getString("k"));
        // A second ConfigDbHelper on the same database counts the rows for k directly, which
        // getString can't show since it reads only the first row.
        try (ConfigDbHelper helper = new ConfigDbHelper(context);
             Cursor rows = helper.getReadableDatabase().rawQuery("select config_value from configs where config_key = ?", new String[]{"k"})) {
            assertEquals(1, rows.getCount());
        }
        store.delete("k");
        assertNull(store.getString("k"));
        // Deleting k leaves other keys untouched.
        assertEquals("x", store.getString("other"));
    }
}
