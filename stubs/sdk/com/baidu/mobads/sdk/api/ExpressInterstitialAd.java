/*
 * Stand-in for the second ad network's SDK (not the real SDK): an express interstitial. A load with
 * an empty code id fails; otherwise the ad is loaded at once and ready (cached) a second later. It
 * is shown as a plain Dialog; its eCPM level is the stand-in's own plain value.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import adstub.AdStub;

public class ExpressInterstitialAd {
    private final String codeId;
    private ExpressInterstitialListener listener;
    private volatile boolean ready;

    public ExpressInterstitialAd(Context context, String codeId) {
        this.codeId = codeId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("ExpressInterstitialAd", "load codeId=" + codeId);
        AdStub.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                listener.onAdFailed(1040001, "empty code id");
                return;
            }
            listener.onADLoaded();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ready = true;
                listener.onAdCacheSuccess();
            }, 1000);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "85";
    }

    public void show(Activity activity) {
        AdStub.showDialog(activity, "Express interstitial ad " + codeId,
                () -> listener.onADExposed(), () -> listener.onAdClick(), () -> listener.onAdClose());
    }
}
