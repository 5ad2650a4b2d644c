/*
 * Declares the four calls VideoAdsManager makes on an ad network; the two interstitial overloads
 * differ only in whether a placement name is passed.
 */
package com.quanevo.bfg.placeholder.videoAds;

/**
 * An ad network behind VideoAdsManager. Create() is called once, on the UI thread, and loads the
 * ads; the show calls arrive on the UI thread too.
 */
public abstract class VideoAdsService {
    public abstract void Create();

    public abstract void showVideoAds();

    public abstract void showInterstitialAds();

    public abstract void showInterstitialAds(String placementName);
}
