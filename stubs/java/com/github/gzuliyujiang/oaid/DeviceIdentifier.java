/*
 * Stand-in for the OAID library (com.github.gzuliyujiang.oaid): no device identifier service
 * here, so getOAID always returns "" (no OAID available).
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {

    private static Application application;

    private DeviceIdentifier() {
    }

    public static void register(Application app) {
        application = app;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
