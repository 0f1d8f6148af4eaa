// Stand-in for Google Mobile Ads 19.x (com.google.android.gms:play-services-ads), which no registry serves in a version with both PublisherAdView and LoadAdError: a plain ad stand-in with no ad server, so every request ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }
}
