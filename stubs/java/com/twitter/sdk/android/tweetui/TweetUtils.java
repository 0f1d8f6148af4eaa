// Stand-in for Twitter Kit 3 (com.twitter.sdk.android:twitter-core / tweet-ui), which no registry serves: no Twitter API is reached; a tweet is shown as its link.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.models.Tweet;

public final class TweetUtils {

    private TweetUtils() {
    }

    /** Answers on the main thread after the call, as the real loader does; the tweet holds its id only. */
    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.success(new Result<>(new Tweet(tweetId))));
    }
}
