// Stand-in for the AdMob SDK, which cannot be had here: only the members that the game's plugin calls.
package com.google.android.gms.ads;

import android.content.Context;

/** An ad's size in dp, turned into pixels by the Context's display density. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(mWidth * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(mHeight * context.getResources().getDisplayMetrics().density);
    }
}
