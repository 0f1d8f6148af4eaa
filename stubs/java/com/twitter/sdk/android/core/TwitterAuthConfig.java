// Stand-in for Twitter Kit 3 (com.twitter.sdk.android:twitter-core / tweet-ui), which no registry serves: no Twitter API is reached; a tweet is shown as its link.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
