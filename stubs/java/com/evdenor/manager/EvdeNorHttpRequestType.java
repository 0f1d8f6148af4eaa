// Stand-in for the missing part of the vendored push-notification SDK: EvdeNorHttpRequestType, the requests whose URL PIOConfigurationManager composes.
package com.evdenor.manager;

public enum EvdeNorHttpRequestType {
    TYPE_CONFIG("config"),
    TYPE_MESSAGE_CENTER("messagecenter"),
    TYPE_MSG_CENTER_BADGE("badge"),
    TYPE_MC_DISPLAY_EVENT("mcevent/display"),
    TYPE_MC_OPEN_EVENT("mcevent/open");

    public final String path;

    EvdeNorHttpRequestType(String path) {
        this.path = path;
    }
}
