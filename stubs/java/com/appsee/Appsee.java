// Stand-in for the Appsee SDK (com.appsee:appsee-android), which no registry serves: a plain session-recording stand-in that records nothing.
package com.appsee;

public final class Appsee {

    private Appsee() {
    }

    public static void start() {
    }
}
