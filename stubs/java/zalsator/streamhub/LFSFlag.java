// Stand-in for the missing part of the vendored comments SDK: the reasons WriteClient.flagContent reports.
package zalsator.streamhub;

import java.util.Locale;

/**
 * Each flag is the last path segment of its request, e.g. OFF_TOPIC posts to ".../flag/off_topic/".
 */
public enum LFSFlag {
    SPAM, OFFENSIVE, OFF_TOPIC, DISAGREE;

    public String path() {
        return name().toLowerCase(Locale.ROOT);
    }
}
