package vet.inpulse.shared.all.log

/**
 * Wraps the string as given. Nothing checks that it is ISO 8601.
 */
@JvmInline
value class LocalDateTimeAsISO8601(
    val value: String
)
