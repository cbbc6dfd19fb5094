// Stand-in for the StartApp ad SDK: keeps the ids; there is no ad server.
package com.startapp.android.publish;

import android.content.Context;

public final class StartAppSDK {
    public static String devId, appId;

    /**
     * returnAds is ignored here; the real SDK uses it to turn return ads on or off.
     */
    public static void init(Context context, String devId, String appId, boolean returnAds) {
        StartAppSDK.devId = devId;
        StartAppSDK.appId = appId;
    }
}
