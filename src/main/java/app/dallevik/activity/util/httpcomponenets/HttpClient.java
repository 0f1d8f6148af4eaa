/*
 * Sends blocking HTTP GET requests (the connection's default method) through HttpURLConnection and
 * reads whole response bodies into strings. invokeService opens the connection with 32-second
 * connect and read timeouts, reads the body through readAll, and returns the status and text in an
 * HttpResponse. readStream and convertInputStreamToString do the same reading for streams the
 * caller already holds. Failures are logged locally and to analytics rather than thrown.
 */
package app.dallevik.activity.util.httpcomponenets;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
    public final static String METHOD_GET = "GET";
    public final static String METHOD_POST = "POST";
    public final static String LOG_TAG = HttpClient.class.getSimpleName();
    public final static String ENCODING_UTF8 = "UTF-8";

    //Métodos
    public final static int POST = 0;

    //Parametros de conexión
    public final static int CONNECT_TIMEOUT = 32000;
    public final static int READ_TIMEOUT = 32000;

    /**
     * On any failure the returned HttpResponse keeps its defaults, code 0 and null text, so
     * callers must check the code. HttpURLConnection throws from getInputStream for statuses of
     * 400 and above, so those responses end the same way.
     */
    public static HttpResponse invokeService(String urlService) {
        HttpResponse result;
        InputStream is;
        HttpURLConnection c;

        result = new HttpResponse();
        c = null;
        try {
            URL url = new URL(urlService);
            c = (HttpURLConnection) url.openConnection();
            c.setReadTimeout(READ_TIMEOUT);
            c.setConnectTimeout(CONNECT_TIMEOUT);
            c.connect();
            is = new BufferedInputStream(c.getInputStream());
            String body = readAll(is);
            // The status is read after the body, when the response has already arrived, so this
            // adds no further network exchange.
            result.set_responseCode(c.getResponseCode());
            result.set_responseText(body);
            is.close();
        }
        catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"invokeService() "+e.toString());
        }
        finally  {
            // The connection is released whether the request succeeded or threw.
            if(c != null)
                c.disconnect();
        }

        return result;
    }

    /**
     * Copies one byte at a time until read returns -1 and leaves closing the stream to the caller;
     * toString decodes with the platform default charset.
     */
    private static String readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i = is.read();
        while (i != -1) {
            bo.write(i);
            i = is.read();
        }
        return bo.toString();
    }

    /**
     * Uses the same loop as readAll but catches failures and returns an empty string, discarding
     * any bytes already read; the stream is left open.
     */
    public static String readStream(InputStream is) {
        String result;
        ByteArrayOutputStream bo;
        int i;

        result = "";
        bo = null;
        try {
            bo = new ByteArrayOutputStream();
            i = is.read();
            while (i != -1) {
                bo.write(i);
                i = is.read();
            }
            result = bo.toString();
        }
        catch (Exception e) {
            CustomLog.e(LOG_TAG, e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"readStream() "+e.toString());
        }

        return result;
    }
    /**
     * Concatenates lines without separators because readLine strips line terminators, so a body of
     * a, newline, b comes back as ab. The stream is closed only on success, and on an IOException
     * whatever was read so far is returned.
     */
    public static String convertInputStreamToString(InputStream inputStream) {

        BufferedReader bufferedReader = null;
        StringBuilder result = new StringBuilder();

        try {

            bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

            String inputLine = null;

            while ((inputLine = bufferedReader.readLine()) != null) {
                result.append(inputLine);
            }

            inputStream.close();

        } catch (IOException e) {
            CustomLog.e(LOG_TAG, e.toString());
            FirebaseAnalyticsUtils.registroError(LOG_TAG,"convertInputStreamToString() "+e.toString());
        }

        return result.toString();
    }
}
