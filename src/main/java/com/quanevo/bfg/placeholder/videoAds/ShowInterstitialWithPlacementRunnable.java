/*
 * Runnable that keeps a manager and a placement name and, when run, passes that name to the
 * manager's m_VideoAdsService.showInterstitialAds.
 */
package com.quanevo.bfg.placeholder.videoAds;

class ShowInterstitialWithPlacementRunnable implements Runnable {
    final VideoAdsManager videoAdsManager;
    final String placementName;

    ShowInterstitialWithPlacementRunnable(VideoAdsManager m, String _placementName){
        videoAdsManager = m;
        placementName = _placementName;
    }
    @Override
    public void run() {
        videoAdsManager.m_VideoAdsService.showInterstitialAds(placementName);
    }
}
