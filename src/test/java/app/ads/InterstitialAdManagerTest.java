/*
 * Drives InterstitialAdManager against the backend stub and the stub ad SDKs: a load asks the
 * server about a type, the ad is shown as a Dialog, show and click are reported back as backend
 * actions, and the Callback's events are recorded in order.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.TestSupport;
import app.storage.LocalStore;

public class InterstitialAdManagerTest extends TestSupport {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh Activity and an empty
     * event list.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> events = new ArrayList<>();
    private final InterstitialAdManager.Callback callback = new InterstitialAdManager.Callback() {
        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }

        @Override
        public void onExposed() {
            events.add("exposed");
        }
    };

    /**
     * The ad counts as shown only once the latest Dialog is showing, since the stub SDKs display
     * ads as a plain Dialog.
     */
    private Dialog loadAndAwaitDialog(int type) throws Exception {
        InterstitialAdManager.getInstance().load(activity, type, callback);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fullScreenAdReportsShowAndClickAndCloses() throws Exception {
        Dialog dialog = loadAndAwaitDialog(1);
        // The first action is the show report: type 1, ecpm 120.5, platform pangle, channel 0 and
        // a tid of t followed by digits.
        await(() -> backend.actions.size() == 1);
        assertTrue(backend.actions.get(0), backend.actions.get(0).matches(
                "showed class=10001&channel=0&type=1&ecpm=120.5&tid=t\\d+&platformname=pangle"));
        // Tapping the message view is the click on the stub's Dialog.
        dialog.findViewById(android.R.id.message).performClick();
        await(() -> backend.actions.size() == 2);
        assertTrue(backend.actions.get(1).startsWith("clicked class=10001&channel=0&type=1&ecpm=120.5&tid="));
        dialog.dismiss();
        await(() -> events.contains("close"));
        // With no binding marker stored beforehand, closing leaves nothing under
        // BaiduCustomerInterstitial.
        assertNull(LocalStore.getInstance(activity).getString("BaiduCustomerInterstitial"));
    }

    @Test
    public void fullScreenShowReplacesTheBindingMarker() throws Exception {
        // With the marker stored, a type 1 show deletes it and stores pangle, the ecpm 120.5 and a
        // 13-digit number, joined by bars.
        LocalStore.getInstance(activity).putString("BaiduCustomerInterstitialBindding", "1");
        loadAndAwaitDialog(1);
        assertNull(LocalStore.getInstance(activity).getString("BaiduCustomerInterstitialBindding"));
        assertTrue(LocalStore.getInstance(activity).getString("BaiduCustomerInterstitial").matches("pangle\\|120\\.5\\|\\d{13}"));
    }

    @Test
    public void expressAdShownWhenReady() throws Exception {
        InterstitialAdManager.getInstance().load(activity, 2, callback);
        await(() -> count("load codeId=ex-70001") == 1);
        // The express stub turns ready on a main-looper post delayed by a second, which runs only
        // once the looper clock is moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> events.contains("exposed"));
        await(() -> backend.actions.size() == 1);
        // The express show reports ecpm 85, the stub's fixed level, and an empty platformname.
        assertTrue(backend.actions.get(0), backend.actions.get(0).matches(
                "showed class=10001&channel=0&type=2&ecpm=85&tid=t\\d+&platformname="));
        ShadowDialog.getLatestDialog().dismiss();
        await(() -> events.contains("close"));
    }

    @Test
    public void cancelTimerStopsTheReadinessPoll() throws Exception {
        InterstitialAdManager.getInstance().load(activity, 2, callback);
        await(() -> count("load codeId=ex-70001") == 1);
        // Cancelled after the load but before the ad turns ready.
        InterstitialAdManager.getInstance().cancelTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The real sleep gives work on other threads time to post; the last idle runs anything
        // posted, and still no Dialog appears.
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverFailureCodesTakeTheirBranches() throws Exception {
        // 40303 tells the callback nothing; 40304 shows the msg and fails.
        InterstitialAdManager.getInstance().load(activity, 3, callback);
        InterstitialAdManager.getInstance().load(activity, 4, callback);
        // Types 3 and 4 are loaded together; the pair gives one fail event, and the Toast holds
        // type 4's msg.
        await(() -> events.contains("fail"));
        assertEquals("Ads are paused for this account", ShadowToast.getTextOfLatestToast());
        // A 200 without aid fails; a type with no code falls back to the default full-screen slot.
        InterstitialAdManager.getInstance().load(activity, 5, callback);
        await(() -> events.size() == 2);
        InterstitialAdManager.getInstance().load(activity, 9, callback);
        await(() -> count("loadFullScreenVideoAd codeId=YOUR_INTERSTITIAL_CODE_ID") == 1);
        // Two fails, one Toast and a single full-screen load in all, that one from type 9: types 3
        // to 5 never reach the ad SDK.
        assertEquals(List.of("fail", "fail"), events);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, count("loadFullScreenVideoAd"));
    }
}
