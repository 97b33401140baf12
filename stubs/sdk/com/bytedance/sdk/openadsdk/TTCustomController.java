/* Stand-in for the mediation ad SDK (not the real SDK): the app's answers on device data use. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public abstract class TTCustomController {
    public abstract boolean isCanUseLocation();

    public abstract LocationProvider getTTLocation();

    public abstract boolean alist();

    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();

    public abstract boolean isCanUseWriteExternal();

    public abstract String getDevOaid();

    public abstract boolean isCanUseWifiState();

    public abstract String getMacAddress();

    public abstract boolean isCanUseAndroidId();

    public abstract String getAndroidId();

    public abstract boolean isCanUsePermissionRecordAudio();

    public abstract IMediationPrivacyConfig getMediationPrivacyConfig();
}
