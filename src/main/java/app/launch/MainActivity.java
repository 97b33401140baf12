/*
 * On launch, refreshes the ad preload and loads the type 1 interstitial, only logging a failure;
 * onDestroy cancels the manager's timer so its poll stops along with this Activity.
 */
package app.launch;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import app.ads.AdSdkHolder;
import app.ads.InterstitialAdManager;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSdkHolder.refreshPreload(this);
        InterstitialAdManager.getInstance().load(this, 1, new InterstitialAdManager.Callback() {
            @Override
            public void onFail() {
                Log.i("MainActivity", "interstitial failed");
            }
        });
    }

    @Override
    protected void onDestroy() {
        InterstitialAdManager.getInstance().cancelTimer();
        super.onDestroy();
    }
}
