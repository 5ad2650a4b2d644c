/*
 * Connects the IronSource mediation SDK to the app's VideoAdsService for rewarded video and
 * interstitial ads. Create must run first: it registers both listener objects with the SDK and
 * starts initialization, and the SDK's completion callback sets the initialized flag. Load and
 * show calls check SDK readiness first. When the no-argument video show or the interstitial load
 * cannot proceed, they call the listener's failure method directly.
 */
package com.quanevo.bfg.placeholder.videoAds.IronSource;

import android.app.Activity;
import android.util.Log;

import com.quanevo.bfg.placeholder.JProxy;
import com.quanevo.bfg.placeholder.videoAds.VideoAdsService;
import com.quanevo.cc5.BuildConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InitializationListener;

public class IronSourceService extends VideoAdsService
{
    private final String TAG = "IronSourceService";

    private Activity m_Activity;

    private IronSourceVideoListener m_VideoListener;
    private IronSourceInterstitialListener m_InterstitialListener;

    private static String m_srAppKey = "YOUR_IRONSOURCE_APP_KEY";

    public IronSourceService(Activity activity)
    {
        m_Activity = activity;

        m_VideoListener = new IronSourceVideoListener();
        m_InterstitialListener = new IronSourceInterstitialListener();

        m_bInitialized = false;
    }

    /**
     * Becomes true only when the SDK's init-complete callback fires, not when init is called.
     */
    private boolean m_bInitialized;

    public boolean isInitialized()
    {
        return m_bInitialized;
    }
    private void initialize()
    {
        // The SDK invokes this callback later, once initialization finishes.
        InitializationListener listener = () -> {
            m_bInitialized = true;
        };

        // Both ad units are requested in one init call, so a single completion covers rewarded
        // video and interstitials.
        IronSource.init(m_Activity, m_srAppKey, listener,
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.INTERSTITIAL);

    }

    private void autoInit()
    {
        // Lets load and show paths start the SDK themselves if Create's initialization has not
        // completed yet.
        if(!isInitialized())
            initialize();
    }

    @Override
    public void Create()
    {
        Log.d(TAG, String.format("onCreate. AppKey: %s", m_srAppKey));

        // Listeners are registered before init, so SDK callbacks reach these objects.
        IronSource.setRewardedVideoListener(m_VideoListener);
        IronSource.setInterstitialListener(m_InterstitialListener);

        initialize();
    }

    @Override
    public void showVideoAds()
    {
        Log.d(TAG, "showVideoAds");
        autoInit();

        if(IronSource.isRewardedVideoAvailable())
        {
            IronSource.showRewardedVideo();
        }
        else
        {
            // With no video ready, the show-failed callback is raised directly, so callers take
            // the same path as an SDK-reported failure.
            m_VideoListener.onRewardedVideoAdShowFailed(new IronSourceError(509,"No video Ads available"));
        }
    }
    @Override
    public void showVideoAds(String iPlacementId)
    {
        Log.d(TAG, "showVideoAds for " + iPlacementId);

        if(IronSource.isRewardedVideoAvailable())
        {
            IronSource.showRewardedVideo(iPlacementId);
        }
    }

    @Override
    public void loadInterstitialAds()
    {
        autoInit();

        // The build flag, finished init and a JProxy connection must all hold; otherwise the
        // load-failed callback runs.
        if(BuildConfig.IRON_SOURCE_INTERSTITIAL && isInitialized() && JProxy.hasConnection())
        {
            Log.d(TAG, "loadInterstitialAds");
            IronSource.loadInterstitial();
        }
        else
        {
            m_InterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(520,"No internet available"));
        }

    }

    @Override
    public void showInterstitialAds(String iPlacementId)
    {
        // If no interstitial is ready or the placement is capped, nothing is shown and no callback
        // is raised.
        if(IronSource.isInterstitialReady() && !IronSource.isInterstitialPlacementCapped(iPlacementId))		// placement can be capped
        {
            Log.d(TAG, "showInterstitialAds for " + iPlacementId);

            IronSource.showInterstitial(iPlacementId);
        }
    }
    @Override
    public void showInterstitialAds()
    {
        showInterstitialAds("DefaultInterstitial");
    }

    @Override
    public void onPause() {
        super.onPause();

        // The SDK gets the same activity that was passed to the constructor.
        IronSource.onPause(m_Activity);
    }

    @Override
    public void onResume() {
        super.onResume();

        IronSource.onResume(m_Activity);
    }
}
