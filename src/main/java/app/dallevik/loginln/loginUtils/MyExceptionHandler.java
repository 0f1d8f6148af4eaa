/*
 * Installs itself as the process default uncaught-exception handler when constructed, keeping the
 * previous default in rootHandler. On a crash it records the exception in Crashlytics, the log and
 * an analytics error event. It then relaunches the app in a cleared task, flagged with crash
 * extras, and kills the process.
 */
package app.dallevik.loginln.loginUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import app.dallevik.activity.log.CustomLog;
import app.dallevik.loginln.loginUtils.metricas.FirebaseAnalyticsUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler
{
    public static final String EXTRA_MY_EXCEPTION_HANDLER = "EXTRA_MY_EXCEPTION_HANDLER";

    public static final String LOG_TAG = MyExceptionHandler.class.getSimpleName();
    public static final FirebaseCrashlytics core = FirebaseCrashlytics.getInstance();
    public final Activity context;
    public final Thread.UncaughtExceptionHandler rootHandler;

    public MyExceptionHandler(Activity context)
    {
        this.context = context;
        rootHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception)
    {
        core.recordException(exception);
        CustomLog.e (LOG_TAG, "Exception: " + exception.toString());
        FirebaseAnalyticsUtils.registroError("loginln","uncaughtException(): " + exception.toString());
        Intent intent = null;
        try {
            // The splash screen is looked up by name at runtime. If that class is absent, the
            // package's launch intent is used instead, and if that is null no restart is
            // requested.
            intent = new Intent(context, Class.forName("app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity"));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        if (intent != null) {
            intent.putExtra(EXTRA_MY_EXCEPTION_HANDLER, LOG_TAG);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("crashed", true);
            context.startActivity(intent);
        }

        // The relaunch is requested first; killing the process and exiting then stop the crashed
        // process from continuing.
        Process.killProcess(Process.myPid());
        System.exit(0);

    }

}
