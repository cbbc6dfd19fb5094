// Stand-in for the MobileCore ad SDK: told when an ad was shown.
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE { INTERSTITIAL_SHOWN }

    void onConfirmation(TYPE type);
}
