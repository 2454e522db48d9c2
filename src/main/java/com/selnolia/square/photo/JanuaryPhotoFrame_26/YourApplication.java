/*
 * Initializes the Audience Network ads SDK once when the app process starts, before any activity
 * loads a banner.
 */
package com.selnolia.square.photo.JanuaryPhotoFrame_26;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        //Audience Network SDK Initialization
        AudienceNetworkAds.initialize(this);
    }
}
