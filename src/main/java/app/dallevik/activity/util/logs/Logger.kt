package app.dallevik.activity.util.logs

import android.util.Log

/**
 * Read data and log
 */
class Logger {

    /**
     * Companion object for run functions
     */
    companion object {

        /**
         * Models
         */
        enum class LogStyle { Info, Warning, Error }
        /**
         * Built at the call site, it records the first stack frame outside Logger and GlobalKt, so
         * it names whoever called the logging wrapper.
         */
        class CallInfo {
            val fullClassName: String
            val className: String
            val methodName: String
            val lineNumber: String

            init {
                val listFrames = Thread.currentThread().stackTrace
                val loggerInstanceClass = Logger::class.java.simpleName

                // Frames before this index, such as Thread.getStackTrace, are skipped. CallInfo's
                // own constructor frame has a Logger class name, so a match is expected.
                val index = listFrames.indexOfFirst { it.className.contains(loggerInstanceClass) } // skip frames from the logger instance class and extensions
                // The match is by substring, so any class whose name contains "Logger" is skipped
                // too. first throws NoSuchElementException if no later frame qualifies.
                val element = listFrames.drop(index).first {
                    !it.className.contains(loggerInstanceClass)
                            && !it.className.contains("logs.GlobalKt") // skip frames from the extensions
                }
                fullClassName = element.className
                // For example, "app.ui.Home$Inner" becomes "Home$Inner", which is used as the Log
                // tag.
                className = fullClassName.substringAfterLast(".")
                methodName = element.methodName
                lineNumber = element.lineNumber.toString()
            }

            /**
             * For example, "app.ui.Home.onCreate:42".
             */
            override fun toString() =
                "$fullClassName.$methodName:$lineNumber"
        }

        /**
         * Information logging is disabled
         */
        @JvmStatic
        fun info(vararg objects: Any) {
        }

        /**
         * Warning logging is disabled
         */
        @JvmStatic
        fun warn(vararg objects: Any) {
        }

        /**
         * Error logging is disabled
        */
        @JvmStatic
        fun error(vararg objects: Any) {
        }
        
        /**
         * Important information logging is disabled
         */
        @JvmStatic
        fun importantInfo(vararg objects: Any) {
        }

        /**
         * Important warning logging is disabled
         */
        @JvmStatic
        fun importantWarn(vararg objects: Any) {
        }

        /**
         * Important error logging is disabled
         */
        @JvmStatic
        fun importantError(vararg objects: Any) {
        }
        /**
         * Separator output is disabled
         */
        @JvmStatic
        fun separator(style: LogStyle) {
        }

        /**
         * Execution Call logging is disabled
         */
        @JvmStatic
        fun infoCall() {
        }

        /**
         * Execution Call logging is disabled
         */
        @JvmStatic
        fun warnCall() {
        }

        /**
         * Execution Call logging is disabled
         */
        @JvmStatic
        fun errorCall() {
        }

        /**
         * Execution Call logging is disabled
         */
        @JvmStatic
        fun importantInfoCall() {
        }

        /**
         * Execution Call logging is disabled
         */
        @JvmStatic
        fun importantWarnCall() {
        }

        /**
         * Execution Call logging is disabled
         */
        @JvmStatic
        fun importantErrorCall() {
        }

        /**
         * Format objects and write them to the console by style
         */
        private fun log(callInfo: CallInfo?, style: LogStyle, vararg objects: Any) {
            // Without a given CallInfo, one is captured here. The frames of log itself are skipped
            // by the Logger filter.
            val info = callInfo ?: CallInfo()
            // Collections become "[a, b]". If formatting throws, the original object is kept.
            val textLog = objects.map { any ->
                runCatching {
                    when (any) {
                        is Collection<*> -> any.joinToString(
                            separator = ", ",
                            prefix = "[",
                            postfix = "]",
                        )
                        else -> any
                    }
                }.getOrDefault(any)
            }
            when (style) {
                // Info entries are converted to text but not passed to Log.
                LogStyle.Info -> textLog.forEach {
                     it.toString()
                }
                LogStyle.Warning -> textLog.forEach {
                    // Each object goes out as its own Log line under the same tag.
                    Log.w(info.className, it.toString())
                }
                LogStyle.Error -> textLog.forEach {
                    Log.e(info.className, it.toString())
                }
            }
        }
    }
}
