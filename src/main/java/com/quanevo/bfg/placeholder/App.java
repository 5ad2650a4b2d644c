/*
 * Keeps the one Application object in a static field when Android calls onCreate, and builds a
 * single RoiBuilderAds alongside it, so any code can reach both through getApp(). getApp() returns
 * null until onCreate has run.
 */
package com.quanevo.bfg.placeholder;

import android.app.Application;

import com.quanevo.analytics.RoiBuilderAds;

/**
 * The application named in the manifest. It is reachable from anywhere through getApp() and holds
 * the ROI builder that the ad listeners send revenue to.
 */
public class App extends Application {
    private static App m_App;
    private RoiBuilderAds m_RoiBuilderAds;

    public static App getApp() {
        return m_App;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        m_App = this;
        m_RoiBuilderAds = new RoiBuilderAds();
    }

    public RoiBuilderAds getRoiBuilderAds() {
        return m_RoiBuilderAds;
    }
}
