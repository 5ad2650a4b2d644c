// Stand-in for the maker's analytics library and its analytics backend, which can't be had
// (see README): each event is written to the Android log.
package com.quanevo.analytics;

import android.content.Context;
import android.util.Log;

public class AnalyticsWrapper {
    public static void sendRevenueAds(Context context, AdsDataModel model) {
        Log.i("AnalyticsWrapper", "revenue " + model);
    }
}
