// Stand-in for the missing part of the vendored comments SDK: the actions WriteClient.postAction sends.
package zalsator.streamhub;

import java.util.Locale;

/**
 * Each action is the last path segment of its request, e.g. VOTE posts to ".../vote/".
 */
public enum LFSActions {
    EDIT, DELETE, VOTE;

    public String path() {
        return name().toLowerCase(Locale.ROOT);
    }
}
