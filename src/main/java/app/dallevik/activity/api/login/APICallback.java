/*
 * Turns Retrofit's two callback outcomes into three app outcomes. A 2xx response goes to exito
 * with the body cast to T, and any other HTTP status goes to error. A transport failure goes to
 * noHayConexion or error depending on the exception type. Responses are logged with their status
 * code and request URL.
 */
package app.dallevik.activity.api.login;

import app.dallevik.activity.log.CustomLog;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APICallback<T> implements Callback<T> {

    public static final String LOG_TAG = "APICallback";

    @Override
    public void onResponse(Call call, Response response) {

        if (response.isSuccessful()) {

            CustomLog.d(LOG_TAG, response.code() + ":" + response.raw().request().url());
            exito((T) response.body());
        } else {

            try {
                // If reading the error body throws, the fallback log below keeps the status code
                // and URL without the body.
                CustomLog.e(LOG_TAG, response.code() + ":" + response.raw().request().url() + " - " + response.errorBody().string());
            } catch (IOException e) {
                CustomLog.e(LOG_TAG, response.code() + ":" + response.raw().request().url());
                e.printStackTrace();
            }
            error();
        }
    }

    public abstract void exito(T t);

    public abstract void error();

    public abstract void noHayConexion();

    @Override
    public void onFailure(Call call, Throwable t) {

        CustomLog.e(LOG_TAG, "Failure: " + t.toString());
        // ConnectException is a SocketException, so a refused connection lands here; a
        // SocketTimeoutException is not, so a timeout goes to error().
        if (t instanceof UnknownHostException || t instanceof SocketException) {
            noHayConexion();
        } else {
            error();
        }
    }
}
