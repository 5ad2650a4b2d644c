// Stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt here (see README).
package com.applovin.mediation;

public class MaxAdFormat {
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String m_label;

    private MaxAdFormat(String label) {
        m_label = label;
    }

    public String getLabel() {
        return m_label;
    }
}
