/*
 * Checks, through the stub SDK's log lines, how AdSdkHolder initializes the SDK and when it
 * preloads the splash and interstitial slots.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.ArrayMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.TestSupport;
import app.config.AppConfig;

public class AdSdkHolderTest extends TestSupport {
    private static final String SPLASH = "preload adType=7 codeId=YOUR_PRELOAD_CODE_ID userId=";
    private static final String INTERSTITIAL = "preload adType=8 codeId=YOUR_INTERSTITIAL_CODE_ID userId=null";

    @Test
    public void initializeDeniesDeviceDataOncePerProcessUnlessShowAccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application already ran initialize, so this call must add no second init line; the
        // device-data line shows every permission denied and personal ads limited.
        AdSdkHolder.initialize(app); // the Application has already initialized the SDK
        assertEquals(1, count("init appId="));
        assertEquals(1, count("location=false phoneState=false androidId=false wifiState=false imei=null"
                + " oaid=false limitPersonalAds=true programmaticRecommend=false"));

        // Clearing the statics lets initialize run again; with showAccess stored as true in
        // app_prefs, no custom controller is set.
        resetStatics();
        app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().putBoolean("showAccess", true).commit();
        AdSdkHolder.initialize(app);
        assertEquals(1, count("controller=none"));
    }

    @Test
    public void preloadForTheProfilesUser() throws Exception {
        AppConfig.accessToken = "tok-alice";
        AdSdkHolder.refreshPreload(Robolectric.setupActivity(Activity.class));
        // Without cached userInfo the preload waits for the profile; tok-alice's profile carries
        // uuid u-1001, which becomes the splash user id.
        await(() -> count(SPLASH + "u-1001") == 1);
        assertEquals(1, count(INTERSTITIAL));
    }

    @Test
    public void cachedUserInfoLatchAndSameUuid() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppConfig.accessToken = "tok-alice";
        AppConfig.userInfo = new ArrayMap<>();
        AppConfig.userInfo.put("uuid", "u-7");
        AdSdkHolder.refreshPreload(activity);
        // With userInfo already cached the preload happens at once, with no await, and no profile
        // is requested.
        assertEquals(1, count(SPLASH + "u-7"));
        assertFalse(AppConfig.profileRequested);

        AppConfig.userInfo.put("uuid", "u-8");
        AdSdkHolder.refreshPreload(activity);
        // A changed uuid alone does not preload again.
        assertEquals(0, count(SPLASH + "u-8"));

        AppConfig.preloadEnabled = false;
        AdSdkHolder.refreshPreload(activity);
        AppConfig.preloadEnabled = true;
        AdSdkHolder.refreshPreload(activity);
        // A call while preloadEnabled is false lets the next enabled call preload again, now for
        // u-8.
        assertEquals(1, count(SPLASH + "u-8"));

        AppConfig.preloadEnabled = false;
        AdSdkHolder.refreshPreload(activity);
        AppConfig.preloadEnabled = true;
        AdSdkHolder.refreshPreload(activity);
        // Repeating that round with the uuid still u-8 adds no splash preload, and the five calls
        // preload the interstitial only twice in all.
        assertEquals(1, count(SPLASH + "u-8"));
        assertEquals(2, count(INTERSTITIAL));
    }
}
