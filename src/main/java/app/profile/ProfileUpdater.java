/*
 * Fetches the signed-in member's profile with a GET request and stores the response in the shared
 * AppConfig.profile field. It then forwards success or failure to the optional caller callback. No
 * request is made when no access token is set.
 */
package app.profile;

import android.content.Context;
import android.util.ArrayMap;

import app.http.ApiCallback;
import app.http.HttpRequest;

import app.util.AppUtils;

import app.config.AppConfig;

public class ProfileUpdater {
    private Context context;
    private ApiCallback listener;

    public ProfileUpdater(Context context) {
        this.context = context;
    }

    public ProfileUpdater(Context context, ApiCallback apiCallback) {
        this.context = context;
        listener = apiCallback;
    }

    /**
     * 获取用户配置信息
     */
    public void update() {
        // With no token, this returns before any callback and leaves profileRequested unchanged.
        if (AppUtils.isEmpty(AppConfig.accessToken)) return;

        // Set before sending, so the flag records that a request was attempted even if it later
        // fails.
        AppConfig.profileRequested=true;
        HttpRequest httpRequest = new HttpRequest(context, new ApiCallback() {
            @Override
            public void onSuccess(ArrayMap<String, Object> response) {
                // The cache is replaced before the listener runs, so the listener and AppConfig
                // see the same map.
                AppConfig.profile=response;
                if (null!=listener){
                    listener.onSuccess(AppConfig.profile);
                }
                if (response.containsKey("has_ecpm")){
                    Integer.parseInt(String.valueOf(response.get("has_ecpm")));
                }
            }
            @Override
            public void onFailure(ArrayMap<String, Object> json, Context mainContext) {
                if (null!=listener){
                    listener.onFailure(json, mainContext);
                }
            }
        }, "GET");
        httpRequest.send("https://api.example/api/v2/member/profile",null);
    }
}
