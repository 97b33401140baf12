/*
 * Stand-in for the mediation ad SDK (not the real SDK): loads a full-screen video ad. The load fails
 * before the SDK has started or with an empty code id.
 */
package com.bytedance.sdk.openadsdk;

import android.text.TextUtils;
import android.util.Log;

import adstub.AdStub;

public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        Log.i("TTAdSdk", "loadFullScreenVideoAd " + adSlot);
        AdStub.post(() -> {
            if (!TTAdSdk.isInitSuccess()) {
                listener.onError(4000, "sdk not started");
            } else if (TextUtils.isEmpty(adSlot.codeId)) {
                listener.onError(40006, "empty code id");
            } else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(adSlot.codeId);
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }
}
