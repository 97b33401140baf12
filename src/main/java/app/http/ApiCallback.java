package app.http;

import android.content.Context;
import android.util.ArrayMap;
import android.widget.Toast;

/**
 * Answer of an HttpRequest, delivered on the main thread.
 */
public abstract class ApiCallback {
    public abstract void onSuccess(ArrayMap<String, Object> json);

    /**
     * Default failure handling: the server's "msg", when there is one, is shown as a Toast.
     */
    public void onFailure(ArrayMap<String, Object> json, Context mainContext) {
        if (json.containsKey("msg")) {
            Toast.makeText(mainContext, String.valueOf(json.get("msg")), Toast.LENGTH_SHORT).show();
        }
    }
}
