// Stand-in for the Chartboost ad SDK: there is no ad server, so caching makes an ad ready at once
// and showing one only marks it as on screen.
package com.chartboost.sdk;

import android.app.Activity;

import com.chartboost.sdk.Model.CBError;

import java.util.ArrayList;
import java.util.List;

public final class Chartboost {
    public static String appId, appSignature, activityState;
    public static ChartboostDelegate delegate;
    /** One entry per cached ad, by location. */
    public static final List<String> cached = new ArrayList<>();
    /** Location of the interstitial on screen, or null. */
    public static String shown;

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
        cached.clear();
        shown = null;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        cached.add(location);
        // The delegate is told inside this call, before it returns; the real SDK fetches the ad
        // over the network and reports later.
        delegate.didCacheInterstitial(location);
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(String location) {
        if (cached.remove(location)) shown = location;
        else delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
    }

    public static boolean onBackPressed() {
        if (shown == null) return false;
        shown = null;
        return true;
    }

    public static void onCreate(Activity activity) { activityState = "create"; }
    public static void onStart(Activity activity) { activityState = "start"; }
    public static void onResume(Activity activity) { activityState = "resume"; }
    public static void onPause(Activity activity) { activityState = "pause"; }
    public static void onStop(Activity activity) { activityState = "stop"; }
    public static void onDestroy(Activity activity) { activityState = "destroy"; }
}
