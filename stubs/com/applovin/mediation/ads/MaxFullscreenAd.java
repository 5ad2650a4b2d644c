// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.mediation.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

/**
 * Load and show, shared by the interstitial and the rewarded ad. An ad loads whenever the device
 * has a connected network; it earns nothing. Every callback is posted to the main looper.
 */
abstract class MaxFullscreenAd implements MaxAd {
    private final String m_adUnitId;
    private final MaxAdFormat m_format;
    private final Context m_context;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    MaxAdListener m_listener;
    private MaxAdRevenueListener m_revenueListener;
    private boolean m_ready;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format, Context context) {
        m_adUnitId = adUnitId;
        m_format = format;
        m_context = context.getApplicationContext();
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        m_revenueListener = listener;
    }

    public void loadAd() {
        NetworkInfo network = ((ConnectivityManager) m_context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // Here a load succeeds whenever a network is connected, unlike the real SDK, which
        // requests an ad from its servers and can fail even online.
        if (network != null && network.isConnected()) {
            m_handler.post(() -> {
                m_ready = true;
                m_listener.onAdLoaded(this);
            });
        } else {
            m_handler.post(() -> m_listener.onAdLoadFailed(m_adUnitId, new MaxError(-1009, "No network")));
        }
    }

    public boolean isReady() {
        return m_ready;
    }

    void show() {
        m_handler.post(() -> {
            if (!m_ready) {
                m_listener.onAdDisplayFailed(this, new MaxError(-23, "No ad is ready"));
                return;
            }
            m_ready = false;
            m_listener.onAdDisplayed(this);
            if (m_revenueListener != null)
                m_revenueListener.onAdRevenuePaid(this);
            onShown();
            m_listener.onAdHidden(this);
        });
    }

    /** Runs between the revenue and the hide callbacks of a show. */
    void onShown() {
    }

    @Override
    public double getRevenue() {
        // Always 0 here, unlike the real SDK, which reports the ad's estimated revenue.
        return 0;
    }

    @Override
    public String getNetworkName() {
        // A fixed name here; the real SDK gives the name of the network that served the ad.
        return "stand-in";
    }

    @Override
    public MaxAdFormat getFormat() {
        return m_format;
    }

    @Override
    public String getAdUnitId() {
        return m_adUnitId;
    }
}
