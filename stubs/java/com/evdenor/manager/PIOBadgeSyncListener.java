// Stand-in for the missing part of the vendored push-notification SDK: PIOBadgeSyncListener, told how the server took a badge count.
package com.evdenor.manager;

public interface PIOBadgeSyncListener {

    void onBadgeSyncedSuccess(String response);

    void onBadgeSyncedFailure(String response);
}
