// Stand-in for the missing part of the vendored push-notification SDK: EvdeNorPreference, the kinds of value a declared preference holds.
package com.evdenor.manager.preferences;

public class EvdeNorPreference {

    public enum Type {
        STRING
    }
}
