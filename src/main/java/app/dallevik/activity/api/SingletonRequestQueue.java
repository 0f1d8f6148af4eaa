package app.dallevik.activity.api;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Única cola de Volley de la aplicación, creada sobre el contexto de la aplicación.
 */
public class SingletonRequestQueue {

    private static SingletonRequestQueue instancia;

    private final RequestQueue requestQueue;

    private SingletonRequestQueue(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized SingletonRequestQueue getInstance(Context context) {
        if (instancia == null) {
            instancia = new SingletonRequestQueue(context);
        }
        return instancia;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /**
     * Cancela todas las solicitudes pendientes de la cola.
     */
    public void cancelAllRequests() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }
}
