package app.dallevik.activity.util.logs

/**
 * Global Function for info-log in console
 */
fun printInfo(vararg objects: Any) { Logger.info(*objects) }
/**
 * Every wrapper here forwards to a Logger method whose body is empty, so these calls currently
 * write nothing.
 */
fun printWarning(vararg objects: Any) { Logger.warn(*objects) }
fun printError(vararg objects: Any) { Logger.error(*objects) }

/**
 * Global Function for important info-log in console
 */
fun printImportantInfo(vararg objects: Any) {  Logger.importantInfo(*objects) }
fun printImportantWarning(vararg objects: Any) { Logger.importantWarn(*objects) }
fun printImportantError(vararg objects: Any) { Logger.importantError(*objects) }

/**
 * Global Function for console log Call
 */
fun printInfoCall() { Logger.infoCall() }
/**
 * The Call variants take no arguments and only forward, like the wrappers above.
 */
fun printWarningCall() { Logger.warnCall() }
fun printErrorCall() { Logger.errorCall() }
fun printImportantInfoCall() { Logger.importantInfoCall() }
fun printImportantWarningCall() { Logger.importantWarnCall() }
fun printImportantErrorCall() { Logger.importantErrorCall() }
