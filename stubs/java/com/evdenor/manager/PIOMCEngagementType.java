// Stand-in for the missing part of the vendored push-notification SDK: PIOMCEngagementType, the message-center events that are tracked.
package com.evdenor.manager;

public enum PIOMCEngagementType {
    MSG_DISPLAY, MSG_OPEN
}
