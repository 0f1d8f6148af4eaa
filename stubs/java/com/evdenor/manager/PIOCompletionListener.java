// Stand-in for the missing part of the vendored push-notification SDK: PIOCompletionListener, told the body of a request's answer.
package com.evdenor.manager;

public interface PIOCompletionListener {

    void onSuccess(String response);

    void onFailure(String response);
}
