// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads), which no registry serves in a version with both PublisherAdView and LoadAdError: a plain ad stand-in with no ad server, so every request ends in "no fill".
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
