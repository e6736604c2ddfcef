package vet.inpulse.shared.all.log

/**
 * Severity of a log event; a logger passes an event whose value is at least its module's level.
 */
enum class LogLevel(val value: Int) {
    TRACE(0),
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARNING(4),
    ERROR(5),
}
