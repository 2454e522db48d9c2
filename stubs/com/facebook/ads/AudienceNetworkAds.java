package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: there is nothing to set up.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
