// Stand-in for the missing part of the vendored push-notification SDK: PIOInteractiveNotificationButton, a button of an interactive notification category.
package com.evdenor.manager;

public class PIOInteractiveNotificationButton {

    private final String id;

    public PIOInteractiveNotificationButton(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
