/*
 * Sets up preferences first and then the ad SDK, whose setup reads the stored showAccess setting.
 */
package app.launch;

import android.app.Application;

import app.ads.AdSdkHolder;
import app.util.PrefsHelper;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.init(this);
        AdSdkHolder.initialize(this);
    }
}
