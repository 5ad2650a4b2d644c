// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.mediation;

public interface MaxAd {
    double getRevenue();

    String getNetworkName();

    MaxAdFormat getFormat();

    String getAdUnitId();
}
