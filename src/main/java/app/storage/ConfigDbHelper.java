/*
 * Opens the app's SQLite database at schema version 1 and creates a single key/value configs table
 * the first time the database is opened.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class ConfigDbHelper extends SQLiteOpenHelper {
    /**
     * Maps each table name to its column names, matching the columns created in onCreate.
     */
    private HashMap<String, String[]> tableColumns = new HashMap<>();

    public ConfigDbHelper(Context context) {
        super(context, "bxlxx240424.db", null, 1);

        tableColumns.put("configs", new String[]{"config_key", "config_value"});
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The id column is generated by SQLite, so rows only need a key and a value.
        database.execSQL("create table configs (id integer primary key autoincrement,config_key varchar(255),config_value varchar(255))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }
}
