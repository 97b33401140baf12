package app.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.config.AppConfig;

/**
 * Starts the app for a person: mvn -B -q test -Dtest=AppLaunch [-Dapp.server=URL] [-Dapp.token=TOKEN].
 * It stands in for the app's sign-in, which this code lacks: the member's token comes from app.token.
 * The launcher Activity is built as the system would; the log and any open ad dialog are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void launch() throws Exception {
        AppConfig.accessToken = System.getProperty("app.token");
        Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("On screen: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
