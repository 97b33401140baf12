/* Stand-in for the mediation ad SDK (not the real SDK): one preload request. */
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

public interface IMediationPreloadRequestInfo {
    int getAdType();

    AdSlot getAdSlot();

    List<String> getCodeIds();
}
