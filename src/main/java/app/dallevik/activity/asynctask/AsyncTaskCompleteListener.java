/*
 * Generic callback for async requests: results arrive as a list tagged with the caller's request
 * code, and failures arrive as one ServiceResponse.
 */
package app.dallevik.activity.asynctask;

import app.dallevik.activity.util.httpcomponenets.ServiceResponse;

import java.util.List;

public interface AsyncTaskCompleteListener<T> {
    void onTaskCompleted(final int requestCode, List<T> response);

    void onTaskError(final int requestCode, ServiceResponse response);
}
