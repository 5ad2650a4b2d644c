// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * A rewarded ad: a show that completes rewards the user before the ad hides. Each getInstance
 * call makes a new ad, so the caller keeps the one it got.
 */
public class MaxRewardedAd extends MaxFullscreenAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, MaxAdFormat.REWARDED, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        m_listener = listener;
    }

    public void showAd(Activity activity) {
        show();
    }

    @Override
    void onShown() {
        ((MaxRewardedAdListener) m_listener).onUserRewarded(this, new MaxReward() {
        });
    }
}
