/*
 * Decides whether the installed app version is below a minimum version published in Firebase
 * Remote Config and, if so, passes the configured dialog texts and store URL to a listener.
 * Callers chain with(context), optionally onUpdateNeeded(listener), then build() or the builder's
 * check(), which runs the comparison at once and returns the checker so isRequiredForce() can be
 * read. Only values already active in Remote Config are read; nothing is fetched here.
 */
package app.dallevik.activity.util.firebase;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Objects;

public class ForceUpdateChecker {

    /**
     * Remote Config keys; the boolean one gates the whole check, and the text and URL keys are
     * read only once an update is found to be needed.
     */
    public final static String KEY_UPDATE_REQUIRED = "force_update_required_android";
    public final static String KEY_UPDATE_URL = "force_update_store_url_android";

    // Texts.
    public final static String KEY_UPDATE_TITLE = "force_update_title_android";
    public final static String KEY_UPDATE_MESSAGE = "force_update_message_android";

    public final static String KEY_UPDATE_POSITIVE_BUTTON = "force_update_positive_button_android";

    public final static String KEY_CURRENT_VERSION = "force_update_current_version_android";

    public static final String LOG_TAG = ForceUpdateChecker.class.getSimpleName();

    public Context context;

    public OnUpdateNeededListener onUpdateNeededListener;

    /**
     * Set to true only inside check(), and only when a listener is present and the installed
     * version is lower; nothing sets it back to false.
     */
    public boolean isRequiredForce = false;

    private ForceUpdateChecker(@NonNull Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public void check() {

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        boolean requiredForce = remoteConfig.getBoolean(KEY_UPDATE_REQUIRED);
        if (requiredForce) {
            String currentVersionStr  = remoteConfig.getString(KEY_CURRENT_VERSION);
            // Dots are removed and the digits read as one integer, so "2.3.1" becomes 231; a value
            // that is not all digits afterwards makes parseInt throw NumberFormatException, which
            // check() does not catch.
            currentVersionStr=currentVersionStr.replace(".","");
            Integer currentVersion = Integer.parseInt(currentVersionStr);

            String appVersion = getAppVersion(context);
            appVersion=appVersion.replace(".","");
            // Example: installed "2.2.9" gives 229 and remote "2.3.1" gives 231, so 229 < 231 and
            // the listener is called; equal numbers count as up to date.
            if (Integer.valueOf(Integer.parseInt(appVersion)) < currentVersion) {
                // Without a listener nothing is reported and isRequiredForce stays false even when
                // the installed version is older.
                if (onUpdateNeededListener != null) {
                    setRequiredForce(true);
                    String button = remoteConfig.getString(KEY_UPDATE_POSITIVE_BUTTON);
                    String title = remoteConfig.getString(KEY_UPDATE_TITLE);
                    String message = remoteConfig.getString(KEY_UPDATE_MESSAGE);
                    String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);
                    onUpdateNeededListener.onUpdateNeeded(button, title, message, updateUrl);
                }
            }
        }
    }

    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // Letters and hyphens are dropped, so "3.2.1-beta" becomes "3.2.1"; if the package is
            // not found the empty string is returned instead, and check() then cannot parse it.
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, Objects.requireNonNull(e.getMessage()));
        }

        return result;
    }


    public boolean isRequiredForce() {
        return isRequiredForce;
    }

    private void setRequiredForce(boolean requiredForce) {
        isRequiredForce = requiredForce;
    }

    /**
     * Builder class
     */
    public static class Builder {

        public Context context;
        public OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    /**
     * Listener
     */
    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String button, String title, String message, String updateUrl);
    }
}
