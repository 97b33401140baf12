/*
 * Stand-in for the mediation ad SDK (not the real SDK): a loaded full-screen video ad, shown as a
 * plain Dialog. Its mediation manager and eCPM info are folded into this class; the network name
 * and eCPM are the stand-in's own plain values.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.AdStub;

public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onSkippedVideo();

        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public TTFullScreenVideoAd getMediationManager() {
        return this;
    }

    public TTFullScreenVideoAd getShowEcpm() {
        return this;
    }

    public String getEcpm() {
        return "120.5";
    }

    public String getSdkName() {
        return "pangle";
    }

    public void showFullScreenVideoAd(Activity activity) {
        AdStub.showDialog(activity, "Full-screen video ad " + codeId,
                () -> listener.onAdShow(), () -> listener.onAdVideoBarClick(), () -> listener.onAdClose());
    }
}
