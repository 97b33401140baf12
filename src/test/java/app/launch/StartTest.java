/*
 * Builds the launcher Activity as the system would and expects the SDK started, its init logged
 * once with the app id and name, and the type 1 interstitial, code fs-90001, on screen.
 */
package app.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.TestSupport;

public class StartTest extends TestSupport {
    @Test
    public void launcherStartsSdkAndShowsTheServersInterstitial() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(TTAdSdk.isInitSuccess());
        assertEquals(1, count("init appId=YOUR_APP_ID appName=Member Ads"));
        TextView ad = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Full-screen video ad fs-90001", ad.getText().toString());
    }
}
