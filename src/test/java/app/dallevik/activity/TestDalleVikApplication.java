package app.dallevik.activity;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;

import java.security.Permission;

import org.robolectric.Shadows;

/**
 * The Application Robolectric creates for every test (it picks "Test" + the manifest's class): the
 * program's own DalleVikApplication, after the manifest's content providers have started, as Android
 * starts them before Application.onCreate and Robolectric does not. The package is signed, as an installed one is,
 * and Retrofit answers on the main thread, as on Android. Each test starts as a new process does, without the crash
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
}
