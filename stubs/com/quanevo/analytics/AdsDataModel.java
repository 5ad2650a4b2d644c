// Stand-in for the maker's analytics library, which can't be had (see README).
package com.quanevo.analytics;

/**
 * One paid ad: who served it, in which format and ad unit, and what it earned.
 */
public class AdsDataModel {
    private final String m_mediation;
    private final String m_network;
    private final String m_format;
    private final String m_adUnitId;
    private final double m_revenue;
    private final String m_currency;

    public AdsDataModel(String mediation, String network, String format, String adUnitId,
                        double revenue, String currency) {
        m_mediation = mediation;
        m_network = network;
        m_format = format;
        m_adUnitId = adUnitId;
        m_revenue = revenue;
        m_currency = currency;
    }

    @Override
    public String toString() {
        return m_mediation + " " + m_network + " " + m_format + " " + m_adUnitId + " "
                + m_revenue + " " + m_currency;
    }
}
