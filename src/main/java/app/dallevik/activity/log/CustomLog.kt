package app.dallevik.activity.log

/**
 * Objecto que opera globalmente como punto único de
 * Logs de errores, debugs y otros; las salidas están deshabilitadas.
 */
object CustomLog {

    /**
     * Every method has an empty body, so no log output or error trace is ever produced.
     */
    @JvmStatic
    fun d(tag: String?, mensaje: String?){
    }
    @JvmStatic
    fun e(tag: String?, mensaje: String?){
    }
    @JvmStatic
    fun e(tag: String?, mensaje: String, tr: Throwable?){
    }
    @JvmStatic
    fun i(tag: String?, mensaje: String?){
    }
    @JvmStatic
    fun v(tag: String?, mensaje: String?){
    }
    @JvmStatic
    fun w(tag: String?, mensaje: String?){
    }
}
