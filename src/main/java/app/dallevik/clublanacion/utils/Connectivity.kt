/*
 * Maps the device's active network to a numeric code. On Android M and later it reads
 * NetworkCapabilities transports, and before that the older NetworkInfo type. Both paths check the
 * same cases in the same order.
 */
package app.dallevik.clublanacion.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class Connectivity {

    companion object {
        /**
         * Devuelve el tipo de red activa: 2 WiFi, 1 datos móviles, 3 VPN, 0 sin conexión u otro tipo.
         *
         * @param context Contexto en el que se utiliza el método
         * @return Tipo de red
         */
        fun obtenerTipoDeConexion(context: Context?): Int {
            // A null context throws through !!.
            val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            var type = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If there is no connectivity service or no active network, the method returns 0
                // at once.
                val networkCapabilities = cm?.getNetworkCapabilities(cm.activeNetwork) ?: return 0
                // WiFi is checked first, so a network carrying both WiFi and VPN transports
                // returns 2, not 3.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = 2
                } else {
                    type = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) 1 else if (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_VPN)) 3 else 0
                }
            } else {
                val activeNetwork = cm?.activeNetworkInfo ?: return 0
                if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                    type = 2
                } else {
                    // Any other legacy type, such as Ethernet, falls through to 0.
                    type = if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) 1 else if (activeNetwork.type == ConnectivityManager.TYPE_VPN) 3 else 0
                }
            }
            return type
        }
    }

}
