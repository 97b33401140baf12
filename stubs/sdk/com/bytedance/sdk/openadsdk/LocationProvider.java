/* Stand-in for the mediation ad SDK (not the real SDK): a location the app may hand to the SDK. */
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
