/*
 * Logs each outgoing request URL through printInfo, then passes the request on to the chain
 * unchanged.
 */
package app.dallevik.nota.contenidos.api

import app.dallevik.activity.util.logs.printInfo
import okhttp3.Interceptor
import okhttp3.Response

object UrlLogInterceptor : Interceptor {

   override fun intercept(chain: Interceptor.Chain): Response {
        printInfo(chain.request().url())
        return chain.proceed(chain.request())
    }
}
