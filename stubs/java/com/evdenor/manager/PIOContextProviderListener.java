// Stand-in for the missing part of the vendored push-notification SDK: PIOContextProviderListener.
package com.evdenor.manager;

import java.util.Map;

public interface PIOContextProviderListener {

    /** The key-value pairs to add to a request of this type, or null. */
    Map<String, String> provideContext(PIOContextType type);
}
