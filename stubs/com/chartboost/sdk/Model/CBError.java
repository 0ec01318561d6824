// Stand-in for the ChartBoost SDK, which no registry here serves: only the members that the game's plugin uses.
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {}

    /** Why an ad failed to load. The stand-in fills every request, so it never names one. */
    public enum CBImpressionError {}
}
