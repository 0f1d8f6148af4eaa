/*
 * Lets a client learn, from the service's onDestroy, that the service is going away.
 */
package app.dallevik.activity.services;

public interface AudioNewsOnDisconnectedCallback {
    void onFinishDisconnectService();
}
