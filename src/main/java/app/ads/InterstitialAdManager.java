/*
 * Shows one interstitial ad per load call and picks its source from a server reply. load stores
 * the context, type and callback, asks the server for an ad id, then runs either loadExpressAd (an
 * ExpressInterstitialAd polled until ready) or loadFullScreenAd (a TTFullScreenVideoAd shown as
 * soon as it loads). Both paths report shows and clicks back to the server with GET requests
 * carrying channel, type, ecpm and tid. Both also forward close, fail and exposure events to the
 * Callback. The singleton's fields are shared by every call, so a second load overwrites values
 * the first load's callbacks still read.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import app.config.AppConfig;
import app.http.ApiCallback;
import app.http.HttpRequest;
import app.storage.LocalStore;
import app.util.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

public class InterstitialAdManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile InterstitialAdManager instance = null;

    /**
     * Set by load and cast to Activity when an ad is shown, so callers must pass an Activity.
     */
    private Context context;
    private String codeId = "";
    private int adType = 0;
    /**
     * Server-issued tid echoed in every report URL; stays "0" until a load reply supplies one.
     */
    private String trackId = "0";
    private Callback listener;
    /**
     * Background poller started by onADLoaded; cancelTimer, loadExpressAd and the poll itself
     * cancel it and reset it to null.
     */
    private Timer timer;
    /**
     * Milliseconds of polling so far, advanced by 500 on each tick.
     */
    private long elapsedTime = 0;
    /**
     * The listener callbacks read this field rather than a local, so they always see the latest ad
     * created by loadExpressAd.
     */
    private ExpressInterstitialAd expressAd;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Loads a full-screen video for codeId through the TTAdSdk manager and shows it as soon as it
     * arrives; a load error goes to listener.onFail.
     */
    private void loadFullScreenAd() {
        AppConfig.fullScreenAdFlag = false;
        TTAdNative adNative = AdSdkHolder.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.codeId)
                .setOrientation(1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
                videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        HttpRequest httpRequest = new HttpRequest(context, null, "GET");
                        // The load request sends channel=0, but the reports send
                        // AppConfig.channel; ecpm and platformname are read from the mediation's
                        // show ecpm.
                        String url = "https://ads.example/api/v2/ads/action/showed?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + videoAd.getMediationManager().getShowEcpm().getEcpm() + "&tid=" + trackId + "&platformname=" + videoAd.getMediationManager().getShowEcpm().getSdkName();
                        httpRequest.send(url, null);

                        try {
                            // A non-empty BaiduCustomerInterstitialBindding entry is consumed
                            // once: it is deleted and replaced by a BaiduCustomerInterstitial
                            // record of the form sdkName|ecpm|millis, so only the first show after
                            // the entry was written produces a record.
                            if (!AppUtils.isEmpty(LocalStore.getInstance(context).getString("BaiduCustomerInterstitialBindding"))) {
                                LocalStore.getInstance(context).delete("BaiduCustomerInterstitialBindding");
                                LocalStore.getInstance(context).putString("BaiduCustomerInterstitial",videoAd.getMediationManager().getShowEcpm().getSdkName()+"|"+videoAd.getMediationManager().getShowEcpm().getEcpm()+"|"+System.currentTimeMillis());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        HttpRequest httpRequest = new HttpRequest(context, null, "GET");
                        String url = "https://ads.example/api/v2/ads/action/clicked?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + videoAd.getMediationManager().getShowEcpm().getEcpm() + "&tid=" + trackId + "&platformname=" + videoAd.getMediationManager().getShowEcpm().getSdkName();
                        httpRequest.send(url, null);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onAdClose() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                });
                // Shown straight from the load callback; the cached callbacks below are left empty
                // and nothing waits on them.
                videoAd.showFullScreenVideoAd((Activity) context);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {
            }

        });
    }

    private void loadExpressAd() {
        // Resets the poll clock and cancels any timer left from an earlier load, so two polls
        // never run at once.
        elapsedTime = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        expressAd = new ExpressInterstitialAd(context, codeId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onAdClick() {
                // ecpm falls back to an empty string when no level is reported; platformname is
                // always sent empty on this path.
                String ecpm = "";
                if (expressAd.getECPMLevel() != null) {
                    ecpm = expressAd.getECPMLevel();
                }
                HttpRequest httpRequest = new HttpRequest(context, null, "GET");
                String url = "https://ads.example/api/v2/ads/action/clicked?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + ecpm + "&tid=" + trackId + "&platformname=";
                httpRequest.send(url, null);
            }

            @Override
            public void onADLoaded() {
                // Poll every 500 ms until the ad is ready, giving up after 3 seconds
                timer = new Timer();
                // Ticks come at fixed 500 ms intervals, so readiness is checked at elapsedTime 0,
                // 500, up to 2500 (six checks), and the tick that sees 3000 cancels the timer. If
                // the ad never becomes ready, no listener method is called.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (elapsedTime >= 3000) {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        } else if (expressAd != null && expressAd.isReady()) {
                            ((Activity) context).runOnUiThread(() -> expressAd.show((Activity) context));
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                        // Also runs on the tick that cancels; the stale value is harmless because
                        // the next loadExpressAd resets it to 0.
                        elapsedTime += 500;
                    }
                }, 0, 500);

            }

            @Override
            public void onAdFailed(int code, String message) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onNoAd(int code, String message) {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onADExposed() {
                // The listener hears of the exposure before the show report is sent.
                if (listener != null) {
                    listener.onExposed();
                }
                String ecpm = "";
                if (expressAd.getECPMLevel() != null) {
                    ecpm = expressAd.getECPMLevel();
                }
                HttpRequest httpRequest = new HttpRequest(context, null, "GET");
                String url = "https://ads.example/api/v2/ads/action/showed?class=10001&channel=" + AppConfig.channel + "&type=" + adType + "&ecpm=" + ecpm + "&tid=" + trackId + "&platformname=";
                httpRequest.send(url, null);
            }

            @Override
            public void onAdCacheSuccess() {
            }

            @Override
            public void onADExposureFailed() {
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void onLpClosed() {
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
        // load only starts the request; every result arrives through the listener set above.
        expressAd.load();
    }

    /**
     * Public entry: records context, type and callback in the shared fields, then asks the server
     * which ad id and source to use; the actual ad load happens in the reply.
     */
    public void load(Context context, int type, Callback callback) {
        this.context = context;
        this.adType = type;
        this.listener = callback;
        HttpRequest httpRequest = new HttpRequest(context, new ApiCallback() {
            @Override
            public void onSuccess(ArrayMap<String, Object> json) {
                // A reply is usable only with a non-empty aid, otherwise the caller is told it
                // failed. tid is taken without a check, so a missing tid becomes the string
                // "null".
                if (json.containsKey("aid") && !AppUtils.isEmpty(String.valueOf(json.get("aid")))) {
                    trackId = String.valueOf(json.get("tid"));
                    codeId = String.valueOf(json.get("aid"));
                    // channel 3 selects the express ad path; any other value, or no channel key,
                    // selects the full-screen video. parseInt throws on a non-numeric channel.
                    if (json.containsKey("channel") && (Integer.parseInt(String.valueOf(json.get("channel"))) == 3)) {
                        loadExpressAd();
                    } else {
                        loadFullScreenAd();
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onFailure(ArrayMap<String, Object> json, Context mainContext) {
                // code stays -1 when the reply carries none, which lands in the fallback branch.
                int code = -1;
                if (json.containsKey("code")) {
                    code = Integer.parseInt(String.valueOf(json.get("code")));
                }
                // 40303 ends the request with no callback at all. 40304 runs the superclass
                // failure handling and then reports failure. Every other code loads a full-screen
                // ad instead.
                if (code == 40303) {
                    return;
                } else if (code == 40304) {
                    super.onFailure(json, mainContext);
                    if (callback != null) {
                        callback.onFail();
                    }
                } else {
                    // Fall back to the default full-screen slot
                    codeId = "YOUR_INTERSTITIAL_CODE_ID";
                    loadFullScreenAd();
                }
            }
        }, "GET");
        // The type passed to load is the only variable part of this request.
        String url = "https://ads.example/api/v2/ads/action/load?minor=2&class=10001&channel=0&type=" + type;
        httpRequest.send(url, null);
    }

    /**
     * Stops a running poll so a ready ad is not shown afterwards; does nothing when no timer
     * exists.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * onClose and onExposed default to doing nothing, so callers override only the events they
     * need.
     */
    public static class Callback {
        public void onClose() {
        }

        // Must be overridden by subclasses
        public void onFail() {
            throw new NullPointerException();
        }

        public void onExposed() {
        }
    }
}
