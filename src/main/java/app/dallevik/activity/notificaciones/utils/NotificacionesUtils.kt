package app.dallevik.activity.notificaciones.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Switch
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class NotificacionesUtils {
    companion object {
        lateinit var context: Context
        lateinit var activity: Activity
        lateinit var switchView: Switch

        /**
         * Keeps the arguments in the companion for later use. If fine location is already granted,
         * the switch is checked at once; otherwise the switch is left as it is.
         */
        fun checkPermissionLocation(context: Context, activity: Activity, switchView: Switch) {
            this.activity = activity
            this.context = context
            this.switchView = switchView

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
