// Stand-in for the missing part of the vendored push-notification SDK: PIOContextType, the requests for which a PIOContextProviderListener gives data.
package com.evdenor.manager;

public enum PIOContextType {
    REGISTER
}
