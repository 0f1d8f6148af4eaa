/*
 * Gives a client the service's binder once binding completes, so it can call getService().
 */
package app.dallevik.activity.services;

public interface AudioNewsOnConnectedCallback {
    void onFinishBind(AudioNewsBackgroundService.AudioNewsBackgroundServiceBinder binder);
}
