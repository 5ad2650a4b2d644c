/*
 * Chooses the AppLovin MAX service and calls its Create() in the constructor, on the thread that
 * builds the manager, which is the UI thread inside GameActivity.onCreate. Each show method then
 * hands its call to the activity's UI thread.
 */
package com.quanevo.bfg.placeholder.videoAds;

import android.app.Activity;

import com.quanevo.bfg.placeholder.videoAds.AppLovinMax.AppLovinMaxService;

/**
 * Created by GameActivity. The native game calls the show methods from its own thread; each posts
 * its work to the UI thread.
 */
public class VideoAdsManager {
    private final Activity m_Activity;
    final VideoAdsService m_VideoAdsService;

    public VideoAdsManager(Activity activity) {
        m_Activity = activity;
        m_VideoAdsService = new AppLovinMaxService();
        m_VideoAdsService.Create();
    }

    public void showVideoAds() {
        // runOnUiThread runs the call at once when already on the UI thread, and otherwise posts
        // it to the main looper.
        m_Activity.runOnUiThread(() -> m_VideoAdsService.showVideoAds());
    }

    public void showInterstitialAds() {
        m_Activity.runOnUiThread(new ShowInterstitialRunnable(this));
    }

    public void showInterstitialAds(String placementName) {
        m_Activity.runOnUiThread(new ShowInterstitialWithPlacementRunnable(this, placementName));
    }
}
