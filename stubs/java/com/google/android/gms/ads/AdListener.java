// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads), which no registry serves in a version with both PublisherAdView and LoadAdError: a plain ad stand-in with no ad server, so every request ends in "no fill".
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
