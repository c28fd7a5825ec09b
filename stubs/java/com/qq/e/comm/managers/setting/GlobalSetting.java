/*
 * Stand-in for the GDT (Tencent) ad SDK's global settings: no ad network here; it only keeps the
 * switch the app sets.
 */
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    private static volatile boolean enableCollectAppInstallStatus = true;

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        enableCollectAppInstallStatus = enable;
    }
}
