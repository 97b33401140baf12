/* Stand-in for the mediation ad SDK (not the real SDK): base of the app's privacy limits. */
package com.bytedance.sdk.openadsdk.mediation.init;

public abstract class MediationPrivacyConfig implements IMediationPrivacyConfig {
}
