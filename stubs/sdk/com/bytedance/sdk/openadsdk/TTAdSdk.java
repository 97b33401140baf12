/*
 * Stand-in for the mediation ad SDK (not the real SDK): init keeps the settings and logs what the
 * app allows; start succeeds only after init; the mediation manager logs the preload requests.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

import java.util.List;

import adstub.AdStub;

public class TTAdSdk {
    private static final String TAG = "TTAdSdk";
    private static TTAdConfig config;
    private static boolean started;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        TTCustomController c = adConfig.customController;
        String device = "controller=none";
        if (c != null) {
            IMediationPrivacyConfig p = c.getMediationPrivacyConfig();
            device = "location=" + c.isCanUseLocation() + " phoneState=" + c.isCanUsePhoneState()
                    + " androidId=" + c.isCanUseAndroidId() + " wifiState=" + c.isCanUseWifiState()
                    + " imei=" + c.getDevImei() + " oaid=" + p.isCanUseOaid()
                    + " limitPersonalAds=" + p.isLimitPersonalAds()
                    + " programmaticRecommend=" + p.isProgrammaticRecommend();
        }
        Log.i(TAG, "init appId=" + adConfig.appId + " appName=" + adConfig.appName
                + " mediation=" + adConfig.useMediation + " " + device);
    }

    public static void start(Callback callback) {
        AdStub.post(() -> {
            if (config == null) {
                callback.fail(4000, "start before init");
            } else {
                started = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public static MediationManager getMediationManager() {
        return new MediationManager();
    }

    public static class MediationManager {
        /**
         * This stub only logs each request and ignores parallelNum and requestInterval; the SDK's
         * mediation manager loads and caches the ads.
         */
        public void preload(Context context, List<IMediationPreloadRequestInfo> requests, int parallelNum, int requestInterval) {
            for (IMediationPreloadRequestInfo request : requests) {
                Log.i(TAG, "preload adType=" + request.getAdType() + " " + request.getAdSlot()
                        + " codeIds=" + request.getCodeIds());
            }
        }
    }
}
