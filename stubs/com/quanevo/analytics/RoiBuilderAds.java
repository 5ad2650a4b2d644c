// Stand-in for the maker's analytics library and its ROI backend, which can't be had
// (see README): each revenue is written to the Android log.
package com.quanevo.analytics;

import android.util.Log;

public class RoiBuilderAds {
    public void sendRevenue(AdsDataModel model) {
        Log.i("RoiBuilderAds", "revenue " + model);
    }
}
