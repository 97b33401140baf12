/*
 * Base of the Robolectric tests: one backend stub, started on a free port for the whole JVM,
 * answers every request, and after each test the static state of the ad, storage and config
 * classes is cleared so that no test leaks into the next.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.ads.AdSdkHolder;
import app.ads.InterstitialAdManager;
import app.config.AppConfig;
import app.storage.LocalStore;
import backend.BackendStub;

/** Base of the tests: the backend stand-in on a free port, and the statics that outlive a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    public static BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        // The backend is static, so only the first test starts it; later tests reuse it and only
        // clear its recorded actions.
        if (backend == null) {
            // Port 0 lets the server pick a free port; HttpRequest then puts this address in place
            // of the scheme and host of each URL.
            backend = new BackendStub(0, "stubs/server/backend/backend.properties");
            System.setProperty("app.server", "http://127.0.0.1:" + backend.port());
        }
        backend.actions.clear();
    }

    /** After each test, so that the next one's Application starts as a new process would. */
    @After
    public void resetStatics() throws Exception {
        set(AdSdkHolder.class, "sInit", false);
        set(AdSdkHolder.class, "preloadStarted", false);
        set(AdSdkHolder.class, "userId", "");
        set(InterstitialAdManager.class, "instance", null);
        set(LocalStore.class, "instance", null);
        set(TTAdSdk.class, "config", null);
        set(TTAdSdk.class, "started", false);
        AppConfig.preloadEnabled = true;
        AppConfig.userInfo = null;
        AppConfig.profile = null;
        AppConfig.profileRequested = false;
        AppConfig.accessToken = null;
    }

    /**
     * Writes a static field by name, private ones included; a wrong name throws
     * NoSuchFieldException.
     */
    private static void set(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of idling plus a 20 ms sleep make the five seconds; the sleep gives
        // background threads, such as HttpRequest's, time to post to the main looper.
        for (int i = 0; i < 250 && !idleAnd(condition); i++) {
            Thread.sleep(20);
        }
        // Rechecks without idling and puts the whole log into the failure message.
        assertTrue("condition not met in time; log:\n" + log(), condition.getAsBoolean());
    }

    private static boolean idleAnd(BooleanSupplier condition) {
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public static String log() {
        return ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    public static long count(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }
}
