/*
 * Fetches a URL on a background thread through HttpClient, turns the result into a
 * ServiceResponse, then on the UI thread routes it to the listener's success or error callback
 * with the request code given at construction.
 */
package app.dallevik.activity.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import app.dallevik.activity.util.httpcomponenets.HttpClient;
import app.dallevik.activity.util.httpcomponenets.HttpResponse;
import app.dallevik.activity.util.httpcomponenets.ServiceResponse;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

public class QueryTask extends AsyncTask<String, Integer, ServiceResponse> {
    private final static String TAG = "QueryTask";

    private Context context;
    private AsyncTaskCompleteListener<ServiceResponse> listener;
    private int requestCode;

    /**
     * The listener arrives as a raw type and is stored as
     * AsyncTaskCompleteListener<ServiceResponse>, so onTaskCompleted receives a list of
     * ServiceResponse.
     */
    public QueryTask(Context context, AsyncTaskCompleteListener listener, int requestCode) {
        this.context = context;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    protected ServiceResponse doInBackground(String... params) {
        String URL = params[0];
        return sendSearchData(URL);
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceResponse) {
        super.onPostExecute(serviceResponse);
        if (!serviceResponse.get_hasError()) {
            // Success is delivered as a one-element list to fit the listener's list-based
            // signature.
            List<ServiceResponse> list = new ArrayList<ServiceResponse>();
            list.add(serviceResponse);
            listener.onTaskCompleted(requestCode, list);
        } else {
            listener.onTaskError(requestCode, serviceResponse);
        }
    }

    private ServiceResponse sendSearchData(String URL) {
        HttpResponse result = HttpClient.invokeService(URL);
        String returnedResult = null;
        ServiceResponse serviceResponse = new ServiceResponse();

        // Only HTTP 200 counts as success; any other code, or a 200 with null text, becomes an
        // error carrying that response code.
        if (result.get_responseCode() == 200) {
            returnedResult = result.get_responseText();
        }
        if (returnedResult != null) {
            serviceResponse.set_hasError(false);
            // The text is encoded with the platform default charset and exposed as an in-memory
            // stream.
            serviceResponse.set_extras(new ByteArrayInputStream(returnedResult.getBytes()));
        } else {
            serviceResponse.set_errorCode(result.get_responseCode());
            serviceResponse.set_hasError(true);
        }
        return serviceResponse;
    }
}
