package app.config;

import android.util.ArrayMap;

/**
 * Process-wide settings and state shared by the ad, profile and start code.
 */
public class AppConfig {
    public static boolean preloadEnabled = true;
    public static ArrayMap<String, Object> userInfo;
    public static ArrayMap<String, Object> profile;
    public static boolean fullScreenAdFlag;
    public static boolean profileRequested;
    public static int channel;
    public static String accessToken;
}
