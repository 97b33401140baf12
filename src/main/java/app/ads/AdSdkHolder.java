/*
 * Initializes the TTAdSdk once per process and asks its mediation manager to preload two ad slots
 * for the current user. initialize runs initSdk, which builds the config, may attach a privacy
 * controller, and then calls init and start; sInit turns repeat calls into no-ops. refreshPreload
 * gets the user id either from AppConfig.userInfo or, when that is null, from a ProfileUpdater
 * callback. It calls preloadAds only when that id differs from the one held in userId. The static
 * fields sInit, userId and preloadStarted are the state these calls share.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.ArrayMap;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.IMediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.MediationPreloadRequestInfo;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;
import app.http.ApiCallback;
import app.profile.ProfileUpdater;
import app.util.PrefsHelper;

public class AdSdkHolder {


    private static boolean sInit;
    /**
     * Id of the user the last preload was made for, compared against each newly resolved uuid so
     * the same user is not preloaded twice.
     */
    private static String userId = "";

    /**
     * 初始化sdk
     */
    private static void initSdk(Context context) {
        if (!sInit) {
            TTAdConfig ttAdConfig = buildConfig(context);
            // getBoolean defaults to false, so when no value is stored the restrictive controller
            // below is installed; only a stored true skips installing it.
            if(!PrefsHelper.getInstance().getBoolean("showAccess", false)) {
               // Deny the SDK access to device identifiers, location and permissions
               ttAdConfig.setCustomController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return false;
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        return null;
                    }

                    @Override
                    public boolean alist() {
                        return false;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }

                    @Override
                    @Nullable
                    public String getDevImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return false;
                    }

                    @Override
                    @Nullable
                    public String getDevOaid() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return false;
                    }

                    @Override
                    @Nullable
                    public String getMacAddress() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return false;
                    }

                    @Override
                    @Nullable
                    public String getAndroidId() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return false;
                    }

                    @Nullable
                    @Override
                    public IMediationPrivacyConfig getMediationPrivacyConfig() {
                        // Every list here is null and every flag false except isLimitPersonalAds,
                        // the one setting that returns true.
                        return new MediationPrivacyConfig() {
                            @Override
                            @Nullable
                            public List<String> getCustomAppList() {
                                return null;
                            }

                            @Override
                            @Nullable
                            public List<String> getCustomDevImeis() {
                                return null;
                            }

                            @Override
                            public boolean isCanUseOaid() {
                                return false;
                            }

                            @Override
                            public boolean isLimitPersonalAds() {
                                return true;
                            }

                            @Override
                            public boolean isProgrammaticRecommend() {
                                return false;
                            }
                        };
                    }
                });
            }
            // init receives the finished config, including the controller when one was set, so the
            // controller has to be attached before this call.
            TTAdSdk.init(context, ttAdConfig);
            // start reports asynchronously; both outcomes are only logged, and nothing here waits
            // for them.
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("TTAdManagerHolder", "success: " + TTAdSdk.isInitSuccess());
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("TTAdManagerHolder", "fail:  code = " + code + " msg = " + msg);
                }
            });
            // Set as soon as start has been requested, whether its callback later reports success
            // or fail, so a failed start is not retried by later calls.
            sInit = true;
        }
    }

    /**
     * Read from TTAdSdk on each call, not cached here; InterstitialAdManager.loadFullScreenAd
     * builds its TTAdNative from it.
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Public entry point; calling it again does nothing once sInit is set.
     */
    public static void initialize(Context context) {
        initSdk(context);
    }

    /**
     * Latches refreshPreload so a preload attempt starts only once while preloading stays enabled;
     * turning AppConfig.preloadEnabled off resets it.
     */
    private static boolean preloadStarted;
    /**
     * Package-private accessor; the ProfileUpdater callback reads the shared static id through it.
     */
    static String getUserId() {
        return userId;
    }
    public static void refreshPreload(Activity activity) {
        try{
            // Disabling preload clears the latch, so a call after preload is enabled again can
            // start a new attempt.
            if(!AppConfig.preloadEnabled){
                preloadStarted = false;
                return;
            }
            if(preloadStarted){
                return;
            }
            // The latch is set before the id is resolved, so it stays set even when the id matches
            // and no preload happens, or when the profile request never calls back.
            preloadStarted = true;
            if(AppConfig.userInfo != null){
                // String.valueOf turns a missing uuid into the string "null", which is then stored
                // and compared like any other id. Example: with userId "a1", a uuid of "a1"
                // returns with no preload, while "b2" is stored and preloaded for.
                if(userId.equals(String.valueOf(AppConfig.userInfo.get("uuid")))){
                    return;
                }
                userId = String.valueOf(AppConfig.userInfo.get("uuid"));
                preloadAds(activity, userId);
            }else{
                // No cached user info, so the uuid comes from a profile update; its onSuccess runs
                // the same compare-then-preload check.
                ProfileUpdater profileUpdater = new ProfileUpdater(activity, new ApiCallback() {
                    @Override
                    public void onSuccess(ArrayMap<String, Object> json) {
                        if(getUserId().equals(String.valueOf(json.get("uuid")))){
                           return;
                        }
                        userId = String.valueOf(json.get("uuid"));
                        preloadAds( activity, getUserId());
                    }
                });
                profileUpdater.update();
            }
        }catch (Exception e){
            // Any exception here is only printed, and preloadStarted keeps whatever value it had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * Builds two mediation preload requests and hands them to the mediation manager in a single
     * preload call. Only the first slot carries the user id; the second is built without
     * setUserID. The numeric arguments are passed to the SDK as they stand.
     */
    private static void preloadAds(Activity activity, String userId){
        try {
            List<IMediationPreloadRequestInfo> adRequestParams = new ArrayList<>();
            AdSlot splashAdSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_PRELOAD_CODE_ID")
                    .setOrientation(1)
                    .setUserID(userId)
                    .build();
            List<String> splashCodeIdList = new ArrayList<>();
            splashCodeIdList.add("YOUR_PRELOAD_CODE_ID");
            MediationPreloadRequestInfo splashPreloadRequestInfo = new MediationPreloadRequestInfo(7, splashAdSlot, splashCodeIdList);
            adRequestParams.add(splashPreloadRequestInfo);
            AdSlot interactionAdSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_INTERSTITIAL_CODE_ID")
                    .setOrientation(1)
                    .build();
            List<String> interactionCodeIdList = new ArrayList<>();
            interactionCodeIdList.add("YOUR_INTERSTITIAL_CODE_ID");
            MediationPreloadRequestInfo interactionPreloadRequestInfo = new MediationPreloadRequestInfo(8, interactionAdSlot, interactionCodeIdList);
            adRequestParams.add(interactionPreloadRequestInfo);
            TTAdSdk.getMediationManager().preload(activity, adRequestParams, 2, 2);
        }catch (Exception e) {
            // A failure while building or sending the requests is printed and swallowed, so
            // refreshPreload cannot tell that a preload failed.
            e.printStackTrace();
        }
    }

    /**
     * Mediation is switched on and debug off; the app name is read from the string resource
     * through the given context.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId("YOUR_APP_ID")
                .appName(context.getString(R.string.app_name))
                .debug(false)
                .useMediation(true)
                .build();
    }
}
