// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads), which no registry serves in a version with both PublisherAdView and LoadAdError: a plain ad stand-in with no ad server, so every request ends in "no fill".
package com.google.android.gms.ads;

public final class AdSize {

    public AdSize(int width, int height) {
    }
}
