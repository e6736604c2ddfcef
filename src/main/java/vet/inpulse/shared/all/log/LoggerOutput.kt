package vet.inpulse.shared.all.log

/** Where logged events end up (logcat, a console, a screen). */
fun interface LoggerOutput {
    fun output(event: LogEvent)
}

/** Chooses which events an output receives. */
fun interface LoggerFilter {
    fun shouldLog(event: LogEvent): Boolean
}

/** Turns an event into a line of text. */
fun interface LogFormatter {
    fun format(event: LogEvent): String
}
