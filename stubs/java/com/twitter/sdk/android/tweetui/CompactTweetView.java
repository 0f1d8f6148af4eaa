// Stand-in for Twitter Kit 3 (com.twitter.sdk.android:twitter-core / tweet-ui), which no registry serves: no Twitter API is reached; a tweet is shown as its link.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

/** The tweet's web address as a link. */
public class CompactTweetView extends TextView {

    public CompactTweetView(Context context, Tweet tweet) {
        super(context);
        setText("https://twitter.com/i/web/status/" + tweet.id);
        Linkify.addLinks(this, Linkify.WEB_URLS);
    }
}
