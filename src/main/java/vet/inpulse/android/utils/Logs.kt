/*
 * Bridges the shared InpulseLogger to Android. Koin framework messages are routed into a "koin"
 * module, log events are written to logcat through a named output, and log levels are mapped to
 * logcat priorities and one-letter codes for crash-report text.
 */
package vet.inpulse.android.utils

import android.util.Log
import org.koin.core.logger.Level
import org.koin.core.logger.Logger
import vet.inpulse.shared.all.log.InpulseLogger
import vet.inpulse.shared.all.log.LogEvent
import vet.inpulse.shared.all.log.LogLevel
import vet.inpulse.shared.all.log.LoggerFilter
import vet.inpulse.shared.all.log.log

/**
 * Registered when this file's top-level properties are first initialized, giving app code its own
 * logger module.
 */
val appLogModule = InpulseLogger.register("app")

fun InpulseLogger.registerKoinLogger(level: Level): Logger {
    val logger = register("koin").getLogger("Koin")
    return object : Logger(level) {
        override fun display(level: Level, msg: String) {
            val logLevel = when (level) {
                Level.DEBUG -> LogLevel.DEBUG
                Level.INFO -> LogLevel.INFO
                Level.WARNING -> LogLevel.WARNING
                Level.ERROR -> LogLevel.ERROR
                // Koin's NONE level has no counterpart, so such messages are logged as VERBOSE.
                Level.NONE -> LogLevel.VERBOSE
            }
            logger.log(logLevel) { msg }
        }
    }
}

fun InpulseLogger.addLogcatOutput(filter: LoggerFilter = LoggerFilter { true }) {
    addOutput("logcat", {
        when (it.level) {
            LogLevel.VERBOSE, LogLevel.TRACE -> Log.v(it.tag, it.message)
            LogLevel.DEBUG -> Log.d(it.tag, it.message)
            LogLevel.INFO -> Log.i(it.tag, it.message)
            // Only warnings and errors pass the attached throwable to logcat; lower levels drop
            // it.
            LogLevel.WARNING -> Log.w(it.tag, it.message, it.error)
            LogLevel.ERROR -> Log.e(it.tag, it.message, it.error)
        }
    }, filter)
}

/**
 * Produces text such as "E/Tag: message", with the stack trace on a new line when an error is
 * attached.
 */
val LogEvent.crashlyticsLogMessage: String
    get() = buildString {
        append(level.priorityString)
        append("/")
        append(tag)
        append(": ")
        append(message)

        // The local copy lets the compiler smart-cast the nullable property.
        val error = error
        if (error != null) {
            append("\n")
            append(Log.getStackTraceString(error))
        }
    }

val LogLevel.priority: Int
    get() = when (this) {
        LogLevel.VERBOSE, LogLevel.TRACE -> Log.VERBOSE
        LogLevel.DEBUG -> Log.DEBUG
        LogLevel.INFO -> Log.INFO
        LogLevel.WARNING -> Log.WARN
        LogLevel.ERROR -> Log.ERROR
    }

val LogLevel.priorityString: String
    get() = when (this) {
        LogLevel.VERBOSE, LogLevel.TRACE -> "V"
        LogLevel.DEBUG -> "D"
        LogLevel.INFO -> "I"
        LogLevel.WARNING -> "W"
        LogLevel.ERROR -> "E"
    }
