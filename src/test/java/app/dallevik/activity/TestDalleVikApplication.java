package app.dallevik.activity;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

/**
 * The Application Robolectric creates for every test (it picks "Test" + the manifest's class): the
 * program's own DalleVikApplication, after the manifest's content providers have started, as Android
 * starts them before Application.onCreate and Robolectric does not; Retrofit answers on the main thread, as on Android.
 */
public class TestDalleVikApplication extends DalleVikApplication {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        retrofitComoEnAndroid();
        super.onCreate();
    }

    /**
     * On Android, Retrofit hands its callbacks to the main thread; it tells Android by the VM's name, which here is
     * the JVM's. Its platform is chosen once, so it is chosen here under Android's name (OkHttp's first, under the JVM's).
     */
    private void retrofitComoEnAndroid() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestDalleVikApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
