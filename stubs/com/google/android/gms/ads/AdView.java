// Stand-in for the AdMob SDK, which cannot be had here: only the members that the game's plugin calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner: its AdSize in pixels, shown as one plain solid colour. */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 200, 0));
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.fill(mAdUnitId, () -> mAdListener.onAdLoaded(), errorCode -> mAdListener.onAdFailedToLoad(errorCode));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mAdSize.getWidthInPixels(getContext()), mAdSize.getHeightInPixels(getContext()));
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
