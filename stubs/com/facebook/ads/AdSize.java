package com.facebook.ads;

/**
 * Stand-in for the ad SDK, an ad service that is not rebuilt here: the banner sizes.
 */
public enum AdSize {
    BANNER_HEIGHT_50
}
