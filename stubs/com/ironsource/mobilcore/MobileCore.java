// Stand-in for the MobileCore ad SDK: keeps what it was set up with and where its ads are shown;
// there is no ad server.
package com.ironsource.mobilcore;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public final class MobileCore {
    public enum LOG_TYPE { PRODUCTION }
    public enum AD_UNITS { STICKEEZ, INTERSTITIAL }
    public enum AD_UNIT_SHOW_TRIGGER { APP_START }
    public enum EStickeezPosition { MIDDLE_LEFT }

    public static String devId;
    public static LOG_TYPE logType;
    public static List<AD_UNITS> adUnits;
    /** Where the stickee is shown, or null while hidden. */
    public static EStickeezPosition stickee;
    public static boolean interstitialShown;

    public static void init(Activity activity, String devId, LOG_TYPE logType, AD_UNITS... adUnits) {
        MobileCore.devId = devId;
        MobileCore.logType = logType;
        MobileCore.adUnits = Arrays.asList(adUnits);
        stickee = null;
        interstitialShown = false;
    }

    public static void setStickeezPosition(EStickeezPosition position) {
        if (adUnits.contains(AD_UNITS.STICKEEZ)) stickee = position;
    }

    public static void hideStickee() { stickee = null; }

    /**
     * The activity and trigger are ignored and the callback fires at once; the real SDK shows the
     * ad on that activity.
     */
    public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
        if (!adUnits.contains(AD_UNITS.INTERSTITIAL)) return;
        interstitialShown = true;
        callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_SHOWN);
    }
}
