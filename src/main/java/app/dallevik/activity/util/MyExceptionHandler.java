/*
 * Installs itself as the process-wide default uncaught exception handler when constructed. On an
 * uncaught throwable it reports the error to Crashlytics, the log, metrics and analytics, then
 * relaunches the splash screen in a fresh task and ends the process. The Activity passed in must
 * be a BaseActivity, because the handler reads the current section through that cast.
 */
package app.dallevik.activity.util;

import android.app.Activity;
import android.content.Intent;

import app.dallevik.activity.CoreMVP.Views.activities.SplashScreenActivity;
import app.dallevik.activity.activities.BaseActivity;
import app.dallevik.activity.log.CustomLog;
import app.dallevik.activity.util.firebase.FirebaseAnalyticsUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final Activity context;
    public final Thread.UncaughtExceptionHandler rootHandler;
    public FirebaseCrashlytics crashlytics;
    public static final String EXTRA_MY_EXCEPTION_HANDLER = "EXTRA_MY_EXCEPTION_HANDLER";
    public static final String LOG_TAG = MyExceptionHandler.class.getSimpleName();

    public MyExceptionHandler(Activity context) {
        crashlytics = FirebaseCrashlytics.getInstance();
        this.context = context;
        rootHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        crashlytics.recordException(e);
        CustomLog.e(LOG_TAG, "Exception: " + e.toString());
        MetricasUtils.medirEventoCrash(LOG_TAG, "uncaughtException", e.toString());
        // Throws ClassCastException if the handler was built with an Activity that is not a
        // BaseActivity.
        String seccion = ((BaseActivity) context).app.getSeccionActual();
        FirebaseAnalyticsUtils.registroError(seccion, "uncaughtException(): " + e.toString());

        final Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.putExtra(EXTRA_MY_EXCEPTION_HANDLER, LOG_TAG);
        // CLEAR_TASK together with NEW_TASK discards the crashed back stack, so the splash screen
        // becomes the only activity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("crashed", true);
        context.startActivity(intent);

        // The activity start is issued before this line because nothing in this process runs after
        // it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
