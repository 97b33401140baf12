/*
 * Shared by the ad SDK stand-ins in stubs/sdk (not a real SDK): callbacks go to the main thread,
 * and an ad "shown" is a plain Dialog over the Activity: shown, a tap on it, dismissed. Like a real
 * Dialog, it must be shown from the main thread.
 */
package adstub;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdStub {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void showDialog(Activity activity, String text, Runnable shown, Runnable clicked, Runnable closed) {
        TextView view = new TextView(activity);
        view.setId(android.R.id.message);
        view.setText(text);
        view.setPadding(48, 48, 48, 48);
        view.setOnClickListener(v -> clicked.run());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> shown.run());
        dialog.setOnDismissListener(d -> closed.run());
        dialog.show();
    }
}
