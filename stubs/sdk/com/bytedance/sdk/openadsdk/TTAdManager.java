/* Stand-in for the mediation ad SDK (not the real SDK): hands out the loader of ads. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
