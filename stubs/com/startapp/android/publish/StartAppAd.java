// Stand-in for the StartApp ad SDK: an ad loads once the SDK has an app id, and showing it only
// marks it as on screen.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Bundle;

public class StartAppAd implements Ad {
    public enum AdMode { OVERLAY }

    public boolean loaded, shown, paused;

    public StartAppAd(Context context) {
    }

    /**
     * Here the listener is called before loadAd returns; the real SDK loads over the network and
     * calls back later.
     */
    public void loadAd(AdMode mode, AdEventListener listener) {
        loaded = StartAppSDK.appId != null;
        if (loaded) listener.onReceiveAd(this);
        else listener.onFailedToReceiveAd(this);
    }

    public boolean showAd() {
        if (!loaded) return false;
        loaded = false;
        return shown = true;
    }

    public void close() { shown = false; }
    public void onBackPressed() { shown = false; }
    public void onPause() { paused = true; }
    public void onResume() { paused = false; }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("startapp.shown", shown);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        shown = savedInstanceState.getBoolean("startapp.shown");
    }
}
