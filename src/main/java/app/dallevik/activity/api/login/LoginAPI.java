/*
 * Sends the account login, relogin, profile and logout requests, used through the shared instance
 * from getInstance(). Each public method first checks for an active network. If there is none, it
 * calls the callback's noHayConexion on the caller's thread and creates no request; otherwise it
 * enqueues the call and the callback runs asynchronously. login and relogin use a client fixed to
 * the production base URL. obtenerPerfilMobile and logout first store the given Context, then use
 * a second client whose base URL depends on the configured environment. Both clients share the TLS
 * setup built from a bundled CA certificate.
 */
package app.dallevik.activity.api.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.api.DalleVikAPI;
import app.dallevik.activity.api.login.respuestas.Respuesta;
import app.dallevik.activity.api.login.respuestas.RespuestaLogin;
import app.dallevik.activity.api.login.respuestas.RespuestaPerfilUsuario;
import app.dallevik.activity.api.login.respuestas.RespuestaRelogin;
import app.dallevik.activity.util.Preferencias.PreferenciasConfiguracion;

import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginAPI {

    public static final String URL_API_BASE = "https://login-api.example";
    public static final String URL_API_BASE_QA = "https://qa-login-api.example";

    public static final String URL_TERMINOS_Y_CONDICIONES = DalleVikAPI.MI_CUENTA_URL + "/tyc";
    public static final String URL_AYUDA = DalleVikAPI.MI_CUENTA_URL + "/ayuda";

    /**
     * Sent as the isRelogin form field on every relogin request.
     */
    public final static String IS_RELOGIN = "1";

    /**
     * Sent as the SitioId form field on login and relogin.
     */
    public final static String SITIO_ID = "4";

    public static final LoginAPI api = new LoginAPI();

    public LoginAPIInterface apiInterface;

    private LoginAPIInterface apiInterfaceLoginQA;

    /**
     * Written by obtenerPerfilMobile and logout just before they send; getInterfaceLoginQA reads
     * it only when it first builds its client.
     */
    public Context context;

    public static LoginAPI getInstance() {
        return api;
    }

    private LoginAPIInterface getInterface() {
        // Built once and cached. The lenient Gson accepts JSON that strict parsing would reject
        // instead of failing the call.
        if (apiInterface == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().setLenient();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getUnsafeOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .baseUrl(URL_API_BASE)
                    .build();
            apiInterface = retrofit.create(LoginAPIInterface.class);
        }
        return apiInterface;
    }


    // Usa la URL del entorno configurado (QA o produccion)
    private LoginAPIInterface getInterfaceLoginQA() {
        // The environment is read from context only on this first build, so a later environment
        // change keeps the first base URL for the life of this instance.
        if (apiInterfaceLoginQA == null) {
            GsonBuilder gsonBuilder = new GsonBuilder().setLenient();
            Retrofit retrofit = new Retrofit.Builder()
                    .client(getUnsafeOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
                    .baseUrl(getUrlEntorno(context))
                    .build();
            apiInterfaceLoginQA = retrofit.create(LoginAPIInterface.class);
        }
        return apiInterfaceLoginQA;
    }

    /**
     * Builds a client whose TLS trust comes from the single certificate in the IntermediateCA.cer
     * asset, so a server's chain must lead to that certificate. Any exception along the way, such
     * as a missing or unparsable asset, returns a default client that uses the platform trust
     * store.
     */
    private OkHttpClient getUnsafeOkHttpClient() {

        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream caInput = new BufferedInputStream(DalleVikApplication.getContext().getAssets().open("IntermediateCA.cer"));
            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
            } finally {
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with a null stream creates an empty store; setCertificateEntry throws if the
            // store was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, tmf.getTrustManagers(), new java.security.SecureRandom());

            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            return builder.build();

        } catch (Exception e) {
            return new OkHttpClient.Builder().build();
        }
    }

    public void login(String email, String usuario, String clave, final APICallbackConToken<RespuestaLogin> callback) {
        if (!estaConectado()) {
            callback.noHayConexion();
        } else {
            getInterface().login(email, usuario, clave, SITIO_ID).enqueue(callback);
        }
    }

    public void obtenerPerfilMobile(final String token, final APICallback<RespuestaPerfilUsuario> callback,
                                    Context context) {
        // This must be stored before getInterfaceLoginQA runs, since on its first build that
        // method reads this field to choose the base URL.
        this.context = context;
        if (!estaConectado()) {
            callback.noHayConexion();
        } else {
            getInterfaceLoginQA().obtenerPerfilMobile(token).enqueue(callback);
        }
    }

    public void logout(final String token, final APICallbackConToken<Respuesta> callback, Context context) {
        this.context = context;
        if (!estaConectado()) {
            callback.noHayConexion();
        } else {
            getInterfaceLoginQA().logout(token).enqueue(callback);
        }
    }

    /**
     * Treats a network that is still connecting as connected. A null active network, such as with
     * no network at all, returns false.
     */
    private boolean estaConectado() {
        ConnectivityManager conectivityManager = (ConnectivityManager) DalleVikApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void relogin(String token, String tokenValue,String usuario, final APICallbackConToken<RespuestaRelogin> callback) {
        if (!estaConectado()) {
            callback.noHayConexion();
        } else {
            // The token and tokenValue pair goes out as the X-Token and X-Value headers, the names
            // APICallbackConToken reads from login responses.
            getInterface().relogin(token, tokenValue, usuario, SITIO_ID, IS_RELOGIN).enqueue(callback);
        }
    }

    /**
     * The match ignores case, so a stored value of "qa" or "QA" selects URL_API_BASE_QA and any
     * other value selects production.
     */
    public static String getUrlEntorno(Context context){
        if(PreferenciasConfiguracion.obtenerAmbienteCompraLN(context).equalsIgnoreCase("QA") && context != null){
            return URL_API_BASE_QA;
        }else {
            return URL_API_BASE;
        }
    }
}
