// Stand-in for the missing part of the vendored push-notification SDK: PIORsysIAMHyperlinkListener, told how a web link resolved.
package com.evdenor.manager;

public interface PIORsysIAMHyperlinkListener {

    void onSuccess(String requestUrl, String deeplinkUrl, String weblinkUrl);

    void onFailure(String requestUrl, String errorReason);
}
