/*
 * Places a phone call to a given number. If the CALL_PHONE runtime permission is missing, it asks
 * for that permission first.
 */
package app.dallevik.compraln.Utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class DesvincularUtils {

    companion object {

        /**
         * Calls the number when CALL_PHONE is granted; otherwise asks for it (request code 1) and does not call.
         */
        fun permisionCall(mContext: Context?, mActivity: Activity?, phoneNumber: String) {
            // Both context and activity must be non-null; the !! throws otherwise. Nothing calls
            // again after the user grants the permission, so the activity has to handle the result
            // for request code 1 itself.
            if (ContextCompat.checkSelfPermission(mContext!!, Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity!!, arrayOf(Manifest.permission.CALL_PHONE), 1)
            } else {
                actionCall(mContext, phoneNumber)
            }
        }

        /**
         * ACTION_CALL dials at once, without showing the dialer. The lint suppression relies on
         * permisionCall having checked the permission first.
         */
        @SuppressLint("MissingPermission")
        private fun actionCall(mContext: Context, phoneNumber: String) {
            // The number is appended to tel: exactly as given.
            mContext.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
        }
    }
}
