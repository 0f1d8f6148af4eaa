package app.dallevik.nota.contenidos.utils

/**
 * Objecto que opera globalmente como punto único de
 * Logs de errores, debugs y otros; las salidas están deshabilitadas.
 */
object CustomLog {

    /**
     * Every method has an empty body, so no log output or error trace is ever produced.
     */
    fun d(tag: String?, mensaje: String?){
    }
    fun e(tag: String?, mensaje: String?){
    }
    fun e(tag: String?, mensaje: String, tr: Throwable?){
    }
    fun i(tag: String?, mensaje: String?){
    }
    fun v(tag: String?, mensaje: String?){
    }
    fun w(tag: String?, mensaje: String?){
    }
}
