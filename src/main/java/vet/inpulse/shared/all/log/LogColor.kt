package vet.inpulse.shared.all.log

/**
 * An ANSI terminal colour sequence; appended to text it switches the colour until [reset].
 */
@JvmInline
value class LogColor(val value: String) {
    override fun toString() = value

    companion object {
        const val reset = "\u001B[0m"

        fun createColorMap(): Map<LogLevel, LogColor> = mapOf(
            LogLevel.TRACE to LogColor("\u001B[90m"),
            LogLevel.VERBOSE to LogColor("\u001B[37m"),
            LogLevel.DEBUG to LogColor("\u001B[36m"),
            LogLevel.INFO to LogColor("\u001B[32m"),
            LogLevel.WARNING to LogColor("\u001B[33m"),
            LogLevel.ERROR to LogColor("\u001B[31m"),
        )
    }
}
