package vet.inpulse.shared.all.log

import kotlinx.datetime.Instant

/**
 * One logged message: when, how severe, the module and tag that logged it, and an optional error.
 */
data class LogEvent(
    val time: Instant,
    val level: LogLevel,
    val moduleName: String,
    val tag: String,
    val error: Throwable?,
    val message: String,
)
