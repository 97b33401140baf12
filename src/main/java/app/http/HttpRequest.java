package app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import app.config.AppConfig;
import app.util.AppUtils;

/**
 * One request to the app's server, sent off the main thread. The answer reaches the callback on the
 * main thread: a 2xx status calls onSuccess, anything else onFailure. When the system property
 * "app.server" is set (say http://127.0.0.1:8080), it replaces the scheme and host of every URL.
 * No caller passes params yet; none are sent.
 */
public class HttpRequest {
    private final Context context;
    private final ApiCallback callback;
    private final String method;

    public HttpRequest(Context context, ApiCallback callback, String method) {
        this.context = context;
        this.callback = callback;
        this.method = method;
    }

    public void send(String url, ArrayMap<String, Object> params) {
        String server = System.getProperty("app.server");
        if (!AppUtils.isEmpty(server)) {
            url = server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
        }
        String target = url;
        new Thread(() -> execute(target)).start();
    }

    private void execute(String url) {
        int status = 0;
        ArrayMap<String, Object> json = new ArrayMap<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (!AppUtils.isEmpty(AppConfig.accessToken)) {
                connection.setRequestProperty("Authorization", "Bearer " + AppConfig.accessToken);
            }
            status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(body);
                in.close();
            }
            if (body.size() > 0) {
                JSONObject object = new JSONObject(body.toString("UTF-8"));
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    json.put(key, object.get(key));
                }
            }
        } catch (Exception e) {
            Log.w("HttpRequest", url + " failed: " + e);
        }
        if (callback == null) return;
        boolean ok = status >= 200 && status < 300;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onSuccess(json);
            } else {
                callback.onFailure(json, context);
            }
        });
    }
}
