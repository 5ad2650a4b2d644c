/*
 * Owns the rewarded ad for one ad unit, loading it on construction, after it is hidden and after a
 * display failure, and retrying failed loads with backoff capped at 64 seconds. Every event goes
 * to the game through pushMessage with 8000 and a code: 6 loaded, 1 displayed, 2 hidden, 3
 * rewarded, 5 load failed, 4 display failed or not ready. showAd shows only a ready ad, and paid
 * revenue goes to the ROI builder and AnalyticsWrapper.
 */
package com.quanevo.bfg.placeholder.videoAds.AppLovinMax;

import android.os.Handler;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.quanevo.analytics.AdsDataModel;
import com.quanevo.analytics.AnalyticsWrapper;
import com.quanevo.bfg.placeholder.App;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.Util;

import java.util.concurrent.TimeUnit;

public class AppLovinMaxVideoListener implements MaxRewardedAdListener, MaxAdRevenueListener {
    private final String TAG = "AppLovinMaxVideoListener";
    private MaxRewardedAd m_rewardedAd;
    /**
     * Consecutive load failures since the last successful load; it sets the retry delay.
     */
    private int m_retryAttempt;

    AppLovinMaxVideoListener(){
        String adUnitId = "YOUR_REWARDED_AD_UNIT_ID";

        Util.debugLog( TAG, "AppLovinMaxVideoListener with AD Unit: " + adUnitId );

        // Both listeners are set before loadAd so the first load's events and revenue reach this
        // object.
        m_rewardedAd = MaxRewardedAd.getInstance( adUnitId, GameActivity.getGameActivity() );
        m_rewardedAd.setListener( this );
        m_rewardedAd.setRevenueListener(this);
        m_rewardedAd.loadAd();
    }


    @Override
    public void onAdClicked( final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdClicked" );
    }

    @Override
    public void onAdLoaded( final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdLoaded" );
        // Reset so the next run of failures starts again at a 2 second delay.
        m_retryAttempt = 0;
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(6) ) ;
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdDisplayed" );
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(1) ) ;
    }

    @Override
    public void onAdHidden(final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdHidden" );
        // The game hears 2 before the reload starts; the reward itself arrives separately through
        // onUserRewarded.
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(2) ) ;
        m_rewardedAd.loadAd();
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error )
    {
        Util.debugLog( TAG, "onAdLoadFailed with error: " + error.toString() );

        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(5) ) ;

        // Retry with exponentially higher delays up to 64 seconds
        m_retryAttempt++;
        // Same backoff as the interstitial: 2 to the power of min(6, attempt) seconds, so 2, 4, 8
        // and so on up to 64.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, m_retryAttempt ) ) );


        // The no-argument Handler posts to the calling thread's Looper, so this callback must
        // arrive on a thread that has one.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                m_rewardedAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error )
    {
        Util.debugLog( TAG, "onAdDisplayFailed with error: " + error.toString() );

        m_rewardedAd.loadAd();
        // The ad is reloaded before the game hears 4.
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(4) ) ;
    }

    @Override
    public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward )
    {
        // Rewarded ad was displayed and user should receive the reward
        Util.debugLog( TAG, "onUserRewarded" );
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(3) ) ;
    }

    public void showAd() {
        Util.debugLog( TAG, "showAd" );
        if( m_rewardedAd == null )
            return;
        // When the ad is not ready the game hears 4 and the player sees a short toast; showAd runs
        // only on a ready ad.
        if(!m_rewardedAd.isReady())
        {
            GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(4) ) ;
            Toast.makeText(GameActivity.getGameActivity(), "ADS is not available, try again in a few minutes.", Toast.LENGTH_SHORT).show();
        }
        else
            m_rewardedAd.showAd(GameActivity.getGameActivity());
    }

    /**
     * Wraps the estimated revenue with network, format label and ad unit in USD and sends the same
     * model to both analytics sinks.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        // Sending ad revenue for ROI analysis
        double revenue = ad.getRevenue();
        AdsDataModel adsDataModel = new AdsDataModel(
                "appLovin",
                ad.getNetworkName(),
                ad.getFormat().getLabel(),
                ad.getAdUnitId(),
                revenue, // In AppLovin, revenue is estimated as USD
                "USD");

        App.getApp().getRoiBuilderAds().sendRevenue(adsDataModel);
        AnalyticsWrapper.sendRevenueAds(GameActivity.getGameActivity(),adsDataModel);
    }
}
