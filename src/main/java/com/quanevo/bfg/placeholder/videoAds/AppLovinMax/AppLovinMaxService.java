/*
 * Creates one rewarded and one interstitial listener in Create() and passes each show call to the
 * matching listener's showAd.
 */
package com.quanevo.bfg.placeholder.videoAds.AppLovinMax;

import com.quanevo.bfg.placeholder.videoAds.VideoAdsService;

/**
 * AppLovin MAX: one rewarded and one interstitial ad, each kept loaded by its listener.
 */
public class AppLovinMaxService extends VideoAdsService {
    private AppLovinMaxVideoListener m_VideoListener;
    private AppLovinMaxInterstitialListener m_InterstitialListener;

    /**
     * Create must run before any show call: until then both listeners are null and a show throws
     * NullPointerException.
     */
    @Override
    public void Create() {
        m_VideoListener = new AppLovinMaxVideoListener();
        m_InterstitialListener = new AppLovinMaxInterstitialListener();
    }

    @Override
    public void showVideoAds() {
        m_VideoListener.showAd();
    }

    @Override
    public void showInterstitialAds() {
        m_InterstitialListener.showAd();
    }

    @Override
    public void showInterstitialAds(String placementName) {
        m_InterstitialListener.showAd();
    }
}
