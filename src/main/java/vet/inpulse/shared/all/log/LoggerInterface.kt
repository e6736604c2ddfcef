/*
 * Defines the logger that modules hand out and a set of shorthands over it. Every shorthand,
 * member or extension, forwards to the one abstract log with a fixed level and the lambda
 * untouched, so whether the text is built is left to the implementation. Among the members only t,
 * w and e take an error, and among the extensions only warn, error and logError do; the rest pass
 * null.
 */
package vet.inpulse.shared.all.log

/**
 * A tagged logger handed out by a [LoggerModule]. The message is built only when the level passes.
 */
interface LoggerInterface {
    fun log(level: LogLevel, error: Throwable?, lazyMessage: () -> String)

    fun t(error: Throwable? = null, lazyMessage: () -> String) = log(LogLevel.TRACE, error, lazyMessage)
    fun v(lazyMessage: () -> String) = log(LogLevel.VERBOSE, null, lazyMessage)
    fun d(lazyMessage: () -> String) = log(LogLevel.DEBUG, null, lazyMessage)
    fun i(lazyMessage: () -> String) = log(LogLevel.INFO, null, lazyMessage)
    fun w(error: Throwable? = null, lazyMessage: () -> String) = log(LogLevel.WARNING, error, lazyMessage)
    /**
     * With no message given, e logs the error's own message, or an empty string when the error or
     * its message is null.
     */
    fun e(error: Throwable? = null, lazyMessage: () -> String = { error?.message ?: "" }) = log(LogLevel.ERROR, error, lazyMessage)
}

/**
 * Calls with just a level and a message, or a message alone, land on this extension, since the
 * member also needs an error argument.
 */
fun LoggerInterface.log(level: LogLevel = LogLevel.DEBUG, lazyMessage: () -> String) = log(level, null, lazyMessage)

fun LoggerInterface.trace(lazyMessage: () -> String) = log(LogLevel.TRACE, null, lazyMessage)

fun LoggerInterface.debug(lazyMessage: () -> String) = log(LogLevel.DEBUG, null, lazyMessage)

fun LoggerInterface.info(lazyMessage: () -> String) = log(LogLevel.INFO, null, lazyMessage)

fun LoggerInterface.warn(error: Throwable? = null, lazyMessage: () -> String) = log(LogLevel.WARNING, error, lazyMessage)

fun LoggerInterface.error(error: Throwable? = null, lazyMessage: () -> String) = log(LogLevel.ERROR, error, lazyMessage)

fun LoggerInterface.logError(error: Throwable? = null, lazyMessage: () -> String) = log(LogLevel.ERROR, error, lazyMessage)

/** Bytes that cross a device link. */
fun LoggerInterface.logTraffic(lazyMessage: () -> String) = log(LogLevel.TRACE, null, lazyMessage)

/** Raw reads and writes of a socket. */
fun LoggerInterface.sniff(lazyMessage: () -> String) = log(LogLevel.TRACE, null, lazyMessage)

/** Details next to the main message, such as headers. */
fun LoggerInterface.otherInfo(lazyMessage: () -> String) = log(LogLevel.VERBOSE, null, lazyMessage)

object LogHelper {
    // Defaults to VERBOSE, unlike the DEBUG default of the log extension.
    fun log(logger: LoggerInterface, level: LogLevel = LogLevel.VERBOSE, message: () -> String) = logger.log(level, null, message)
}
