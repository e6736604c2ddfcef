/*
 * Builds each log event as one line of text: an optional color, the bracketed time, a three-letter
 * level code, the module, tag and message, then any error message with an indented stack trace,
 * and a closing color reset. If either formatter is null, its part is left out.
 */
package vet.inpulse.shared.all.log

class DefaultLoggerFormatter(
    /// Formatters
    private val colorMap: Map<LogLevel, LogColor>? = LogColor.createColorMap(),
    private val timeFormatter: InstantFormatter? = DefaultInstantFormatter(),
) : LogFormatter {
    override fun format(event: LogEvent) =
        buildString {
            // This is null when there is no map or the level has no entry, so neither the color
            // nor the reset is written.
            val colors = colorMap?.get(event.level)?.value

            if (colors != null) {
                /// Append color for log level
                append(LogColor(colors))
            }

            timeFormatter?.format(event.time)?.let {
                append("[")
                append(it)
                append("]")
            }

            append("[")
            append(
                when (event.level) {
                    LogLevel.TRACE -> "TRC"
                    LogLevel.VERBOSE -> "VRB"
                    LogLevel.DEBUG -> "DBG"
                    LogLevel.INFO -> "INF"
                    LogLevel.WARNING -> "WAR"
                    LogLevel.ERROR -> "ERR"
                },
            )
            append("]")

            /// Add module name
            append(" ")
            append(event.moduleName)

            append(" - ")
            append(event.tag)
            append(": ")
            append(event.message)

            event.error?.let { error ->
                append(" --> ")
                append(error.message)
                // Each frame goes on its own line, prefixed with four spaces and "at".
                error.stackTrace?.let { stackTrace ->
                    val indentedStackTrace =
                        stackTrace.joinToString("\n") {
                            "    at $it"
                        }
                    append("\n")
                    append(indentedStackTrace)
                }
            }

            /// Add a new line at the end
            append("\n")

            // The reset is added only if a color was opened, so uncolored lines get no color
            // markers.
            colors?.let {
                /// Reset color
                append(LogColor.reset)
            }
        }
}
