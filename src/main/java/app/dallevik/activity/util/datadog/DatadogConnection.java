/*
 * Decides once per process, by one random draw from 1 to 99, whether this session sends Datadog
 * logs and RUM data, then sets up the SDK and a shared logger. The Log methods drop messages until
 * init has initialized Datadog.
 */
package app.dallevik.activity.util.datadog;

import android.content.Context;

import app.dallevik.activity.DalleVikApplication;
import app.dallevik.activity.log.CustomLog;

import com.datadog.android.Datadog;
import com.datadog.android.core.configuration.Configuration;
import com.datadog.android.core.configuration.Credentials;
import com.datadog.android.log.Logger;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.GlobalRum;
import com.datadog.android.rum.RumMonitor;

import java.util.Random;

public class DatadogConnection {

    public static final String LOG_TAG =  DalleVikApplication.class.getSimpleName();

    // Valor aleatorio entre 1 y 99 usado para el muestreo
    public static final int rateValue = new Random().nextInt(99) + 1;

    public  static Logger logger;

    /**
     * True when the shared draw is at or below percent. With percent 30, a draw of 17 passes and a
     * draw of 45 fails; 0 never passes and 99 or more always does. Both checks in init use the
     * same draw, so if the log rate is at least the RUM rate, every session that sends RUM also
     * sends logs.
     */
    public static boolean checkHasToLog(int percent){
        if(rateValue>=1 && rateValue<=percent){
            return true;
        }
        return false;
    }

    public static void LogInfo(String message){
        // While the SDK is uninitialized the message is dropped, not queued.
        if (Datadog.isInitialized()) {
            logger.i(message);
        }
    }

    public static void LogWarning(String message){
        if (Datadog.isInitialized()) {
            logger.w(message);
        }
    }

    public static void LogError(String message){
        if (Datadog.isInitialized()) {
            logger.e(message);
        }
    }

    public static void init(Context context, DatadogConfig datadogConfig) {

        boolean isUsefulSetting = checkHasToLog(datadogConfig.getSampleLogRate());
        boolean isUsefulSettingRum = checkHasToLog(datadogConfig.getSampleRumRate());

        try {
            // The first flag follows the log sample, and the other three all follow the RUM
            // sample, so those three switch on or off together.
            Configuration configuration = new Configuration.Builder(
                    isUsefulSetting,
                    isUsefulSettingRum,
                    isUsefulSettingRum,
                    isUsefulSettingRum)
                    .trackInteractions()
                    .build();
            Credentials credentials = new Credentials("YOUR_DATADOG_CLIENT_TOKEN", "prod", "release", "YOUR_DATADOG_APPLICATION_ID", "news-app");
            Datadog.initialize(context, credentials, configuration, TrackingConsent.GRANTED);

            // registerIfAbsent keeps any monitor already registered, so calling init again does
            // not replace it.
            GlobalRum.registerIfAbsent(new RumMonitor.Builder().build());

            logger = new Logger.Builder()
                    .setNetworkInfoEnabled(true)
                    .setLogcatLogsEnabled(true)
                    .setDatadogLogsEnabled(true)
                    .setBundleWithTraceEnabled(true)
                    .setLoggerName("DDlogger")
                    .build();

        } catch (Exception e) {
            // A setup failure is only logged and the app carries on.
            CustomLog.e(LOG_TAG, e.getMessage());
        }

    }

}
