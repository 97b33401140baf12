/*
 * Checks ProfileUpdater through its listener: a known token stores the server's profile in
 * AppConfig, an unknown one reaches onFailure, and no token sends nothing.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.ArrayMap;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.TestSupport;
import app.config.AppConfig;
import app.http.ApiCallback;

public class ProfileUpdaterTest extends TestSupport {
    private final List<ArrayMap<String, Object>> received = new ArrayList<>();
    /**
     * Both answers go into one list, so a test can await either; overriding onFailure also skips
     * the default Toast.
     */
    private final ApiCallback listener = new ApiCallback() {
        @Override
        public void onSuccess(ArrayMap<String, Object> json) {
            received.add(json);
        }

        @Override
        public void onFailure(ArrayMap<String, Object> json, Context mainContext) {
            received.add(json);
        }
    };

    @Test
    public void updateWithTokenReplacesProfileAndCallsListener() throws Exception {
        AppConfig.accessToken = "tok-alice";
        new ProfileUpdater(RuntimeEnvironment.getApplication(), listener).update();
        await(() -> !received.isEmpty());
        // The map handed to the listener is the very object stored as AppConfig.profile; has_ecpm
        // arrives from JSON as the Integer 1.
        assertSame(AppConfig.profile, received.get(0));
        assertEquals("u-1001", AppConfig.profile.get("uuid"));
        assertEquals(1, AppConfig.profile.get("has_ecpm"));
    }

    @Test
    public void failedUpdateTellsTheListener() throws Exception {
        AppConfig.accessToken = "tok-nobody";
        new ProfileUpdater(RuntimeEnvironment.getApplication(), listener).update();
        await(() -> !received.isEmpty());
        // tok-nobody gets the server's code 40100, which reaches the listener.
        assertEquals(40100, received.get(0).get("code"));
    }

    @Test
    public void updateWithoutTokenSendsNothing() {
        new ProfileUpdater(RuntimeEnvironment.getApplication(), listener).update();
        // No await is needed: without a token nothing is sent, so profileRequested stays false.
        assertFalse(AppConfig.profileRequested);
    }
}
