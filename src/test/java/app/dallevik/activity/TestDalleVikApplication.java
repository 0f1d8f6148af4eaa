package app.dallevik.activity;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import org.robolectric.Shadows;

/**
 * The Application Robolectric creates for every test (it picks "Test" + the manifest's class): the
 * program's own DalleVikApplication, after the manifest's content providers have started, as Android
 * starts them before Application.onCreate and Robolectric does not. The package is signed, as an installed one is,
 * and Retrofit answers on the main thread, as on Android. https connections send a request with no body whole, as
 * Android's do, whatever chunked streaming mode they were given (the JVM's refuse to read such a GET).
 * Each test starts as a new process does, without the crash
 * handler (MyExceptionHandler) that the screens of the test before installed; that handler ends the process with
 * System.exit, which here ends the thread that crashed and not the tests' JVM.
 */
public class TestDalleVikApplication extends DalleVikApplication {

    static {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override public void checkPermission(Permission perm) { }
                @Override public void checkExit(int status) {
                    if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getMethodName().equals("uncaughtException")))) {
                        throw new SecurityException("exit " + status);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate() {
        Thread.setDefaultUncaughtExceptionHandler(null);
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        try {
            androidHttps();
            // Retrofit tells Android by the VM's name and chooses its platform once: it is chosen here under Android's
            // name (OkHttp's first, under the JVM's).
            okhttp3.internal.platform.Platform.get();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, getClassLoader());
            System.setProperty("java.vm.name", vm);
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /** URL takes one factory per JVM; Robolectric makes an application for every test, in each of its sandboxes: the first sets it. */
    private static void androidHttps() throws IOException {
        URL jvm = new URL("https://localhost/");
        try {
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override protected URLConnection openConnection(URL url) throws IOException {
                    return new AndroidHttpsConnection((HttpsURLConnection) new URL(jvm, url.toExternalForm()).openConnection());
                }

                @Override protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                    return new AndroidHttpsConnection((HttpsURLConnection) new URL(jvm, url.toExternalForm()).openConnection(proxy));
                }

                @Override protected int getDefaultPort() {
                    return 443;
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier application
        }
    }

    /** The JVM's https connection, which takes chunked streaming only for a request with a body (doOutput). */
    private static final class AndroidHttpsConnection extends HttpsURLConnection {
        private final HttpsURLConnection c;
        private Integer chunkLength;

        AndroidHttpsConnection(HttpsURLConnection c) {
            super(c.getURL());
            this.c = c;
        }

        @Override public void setChunkedStreamingMode(int length) {
            chunkLength = length;
            if (c.getDoOutput()) c.setChunkedStreamingMode(length);
        }

        @Override public void setDoOutput(boolean doOutput) {
            c.setDoOutput(doOutput);
            if (doOutput && chunkLength != null) c.setChunkedStreamingMode(chunkLength);
        }

        @Override public void connect() throws IOException { c.connect(); }
        @Override public URL getURL() { return c.getURL(); }
        @Override public void disconnect() { c.disconnect(); }
        @Override public boolean usingProxy() { return c.usingProxy(); }
        @Override public void setAuthenticator(Authenticator authenticator) { c.setAuthenticator(authenticator); }
        @Override public void setConnectTimeout(int timeout) { c.setConnectTimeout(timeout); }
        @Override public int getConnectTimeout() { return c.getConnectTimeout(); }
        @Override public void setReadTimeout(int timeout) { c.setReadTimeout(timeout); }
        @Override public int getReadTimeout() { return c.getReadTimeout(); }
        @Override public String getHeaderField(String name) { return c.getHeaderField(name); }
        @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
        @Override public String getHeaderFieldKey(int n) { return c.getHeaderFieldKey(n); }
        @Override public String getHeaderField(int n) { return c.getHeaderField(n); }
        @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
        @Override public OutputStream getOutputStream() throws IOException { return c.getOutputStream(); }
        @Override public InputStream getErrorStream() { return c.getErrorStream(); }
        @Override public Permission getPermission() throws IOException { return c.getPermission(); }
        @Override public void setDoInput(boolean doInput) { c.setDoInput(doInput); }
        @Override public boolean getDoInput() { return c.getDoInput(); }
        @Override public boolean getDoOutput() { return c.getDoOutput(); }
        @Override public void setAllowUserInteraction(boolean allow) { c.setAllowUserInteraction(allow); }
        @Override public boolean getAllowUserInteraction() { return c.getAllowUserInteraction(); }
        @Override public void setUseCaches(boolean useCaches) { c.setUseCaches(useCaches); }
        @Override public boolean getUseCaches() { return c.getUseCaches(); }
        @Override public void setIfModifiedSince(long since) { c.setIfModifiedSince(since); }
        @Override public long getIfModifiedSince() { return c.getIfModifiedSince(); }
        @Override public void setRequestProperty(String key, String value) { c.setRequestProperty(key, value); }
        @Override public void addRequestProperty(String key, String value) { c.addRequestProperty(key, value); }
        @Override public String getRequestProperty(String key) { return c.getRequestProperty(key); }
        @Override public Map<String, List<String>> getRequestProperties() { return c.getRequestProperties(); }
        @Override public void setFixedLengthStreamingMode(int length) { c.setFixedLengthStreamingMode(length); }
        @Override public void setFixedLengthStreamingMode(long length) { c.setFixedLengthStreamingMode(length); }
        @Override public void setInstanceFollowRedirects(boolean follow) { c.setInstanceFollowRedirects(follow); }
        @Override public boolean getInstanceFollowRedirects() { return c.getInstanceFollowRedirects(); }
        @Override public void setRequestMethod(String method) throws ProtocolException { c.setRequestMethod(method); }
        @Override public String getRequestMethod() { return c.getRequestMethod(); }
        @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
        @Override public String getCipherSuite() { return c.getCipherSuite(); }
        @Override public Certificate[] getLocalCertificates() { return c.getLocalCertificates(); }
        @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return c.getServerCertificates(); }
        @Override public Principal getPeerPrincipal() throws SSLPeerUnverifiedException { return c.getPeerPrincipal(); }
        @Override public Principal getLocalPrincipal() { return c.getLocalPrincipal(); }
        @Override public void setHostnameVerifier(HostnameVerifier verifier) { c.setHostnameVerifier(verifier); }
        @Override public HostnameVerifier getHostnameVerifier() { return c.getHostnameVerifier(); }
        @Override public void setSSLSocketFactory(SSLSocketFactory factory) { c.setSSLSocketFactory(factory); }
        @Override public SSLSocketFactory getSSLSocketFactory() { return c.getSSLSocketFactory(); }
        @Override public Optional<SSLSession> getSSLSession() { return c.getSSLSession(); }
        @Override public String toString() { return c.toString(); }
    }
}
