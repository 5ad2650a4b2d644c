/*
 * Owns one interstitial ad, loads it on construction and reloads it after it is hidden or fails to
 * display, retrying failed loads with exponentially growing delays. Each event is reported to the
 * game through pushMessage with 8000 and a code: 15 loaded, 12 displayed, 14 failed or not ready,
 * 11 show requested. Paid revenue is forwarded to the ROI builder and AnalyticsWrapper.
 */
package com.quanevo.bfg.placeholder.videoAds.AppLovinMax;

import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.quanevo.analytics.AdsDataModel;
import com.quanevo.analytics.AnalyticsWrapper;
import com.quanevo.bfg.placeholder.App;
import com.quanevo.bfg.placeholder.GameActivity;
import com.quanevo.bfg.placeholder.Util;

import java.util.concurrent.TimeUnit;

public class AppLovinMaxInterstitialListener implements MaxAdListener, MaxAdRevenueListener {
    private final String TAG = "AppLovinMaxInterstitialListener";
    private MaxInterstitialAd m_interstitialAd;
    /**
     * Consecutive load failures since the last successful load; it sets the retry delay.
     */
    private int m_retryAttempt;

    AppLovinMaxInterstitialListener(){
        String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

        Util.debugLog( TAG, "AppLovinMaxInterstitialListener with AD Unit: " + adUnitId );

        m_interstitialAd = new MaxInterstitialAd( adUnitId, GameActivity.getGameActivity() );
        m_interstitialAd.setListener( this );
        m_interstitialAd.loadAd();
        m_interstitialAd.setRevenueListener(this);
    }

    @Override
    public void onAdLoaded( final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdLoaded" );
        // Reset so the next run of failures starts again at a 2 second delay.
        m_retryAttempt = 0;
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(15) ) ;
    }

    @Override
    public void onAdDisplayed( final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdDisplayed" );
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(12) ) ;
    }

    @Override
    public void onAdHidden( final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdHidden" );

        // Loads the next ad at once so a later showAd has one ready; nothing is pushed to the game
        // on hide.
        m_interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(final MaxAd maxAd )
    {
        Util.debugLog( TAG, "onAdClicked" );
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error )
    {
        Util.debugLog( TAG, "onAdLoadFailed with error: " + error.toString() );

        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(14) ) ;

        // Interstitial ad failed to load
        // We recommend retrying with exponentially higher delays up to a maximum delay (in this case 64 seconds)
        m_retryAttempt++;
        // The delay is 2 to the power of the attempt, with the exponent capped at 6: attempt 1
        // waits 2 s, attempt 3 waits 8 s, attempt 6 and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, m_retryAttempt ) ) );

        // The no-argument Handler posts to the calling thread's Looper, so this callback must
        // arrive on a thread that has one.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                m_interstitialAd.loadAd();
            }
        }, delayMillis );
    }

    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error )
    {
        Util.debugLog( TAG, "onAdDisplayFailed with error: " + error.toString() );

        // The ad is reloaded before the game hears 14.
        m_interstitialAd.loadAd();

        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(14) ) ;
    }

    /**
     * Returns silently if no ad object exists. When the ad is not ready it pushes 14 but still
     * calls showAd and then pushes 11, so the game receives both codes.
     */
    public  void showAd() {
        Util.debugLog( TAG, "showAd" );
        if( m_interstitialAd == null )
            return;

        if(!m_interstitialAd.isReady())
        {
            GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(14) ) ;
        }

        m_interstitialAd.showAd();
        GameActivity.getGameActivity().m_GameNativeMsgProcessor.pushMessage( 8000,  String.valueOf(11) ) ;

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
