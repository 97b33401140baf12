/* Stand-in for the mediation ad SDK (not the real SDK): one preload request. */
package com.bytedance.sdk.openadsdk.mediation;

import com.bytedance.sdk.openadsdk.AdSlot;

import java.util.List;

public class MediationPreloadRequestInfo implements IMediationPreloadRequestInfo {
    private final int adType;
    private final AdSlot adSlot;
    private final List<String> codeIds;

    public MediationPreloadRequestInfo(int adType, AdSlot adSlot, List<String> codeIds) {
        this.adType = adType;
        this.adSlot = adSlot;
        this.codeIds = codeIds;
    }

    public int getAdType() {
        return adType;
    }

    public AdSlot getAdSlot() {
        return adSlot;
    }

    public List<String> getCodeIds() {
        return codeIds;
    }
}
