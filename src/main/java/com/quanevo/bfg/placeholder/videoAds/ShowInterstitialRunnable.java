/*
 * Runnable that, when run, asks the given manager's m_VideoAdsService to show an interstitial ad.
 */
package com.quanevo.bfg.placeholder.videoAds;

class ShowInterstitialRunnable implements Runnable {
    final VideoAdsManager videoAdsManager;

    ShowInterstitialRunnable(VideoAdsManager m){
        videoAdsManager = m;
    }
    @Override
    public void run() {
        videoAdsManager.m_VideoAdsService.showInterstitialAds();
    }
}
