/* Stand-in for the mediation ad SDK (not the real SDK): an ad slot, its code id and user id. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String codeId;
    String userId;

    @Override
    public String toString() {
        return "codeId=" + codeId + " userId=" + userId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
