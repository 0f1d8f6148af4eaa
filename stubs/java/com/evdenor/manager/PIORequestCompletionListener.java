// Stand-in for the missing part of the vendored push-notification SDK: PIORequestCompletionListener, told a request's whole answer.
package com.evdenor.manager;

public interface PIORequestCompletionListener {

    void onSuccess(PIOInternalResponse response);

    void onFailure(PIOInternalResponse response);
}
