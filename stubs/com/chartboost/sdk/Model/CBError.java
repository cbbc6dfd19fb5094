// Stand-in for the Chartboost ad SDK: why an interstitial could not be shown.
package com.chartboost.sdk.Model;

public final class CBError {
    public enum CBImpressionError { NO_AD_FOUND }
}
