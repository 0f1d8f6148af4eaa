package app.dallevik.activity.notificaciones.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Switch
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

class NotificacionesUtils {
    companion object {
        lateinit var context: WeakReference<Context>
        lateinit var activity: WeakReference<Activity>
        lateinit var switchView: WeakReference<Switch>

        /**
         * Keeps weak references to the arguments in the companion, so a closed screen can still
         * be collected. If fine location is already granted, the switch is checked at once;
         * otherwise the switch is left as it is.
         */
        fun checkPermissionLocation(context: Context, activity: Activity, switchView: Switch) {
            this.activity = WeakReference(activity)
            this.context = WeakReference(context)
            this.switchView = WeakReference(switchView)

            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                switchView.isChecked = true
            } else {
                // The request code 0 is passed back with the permission result.
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    0
                )
            }
        }
    }
}
