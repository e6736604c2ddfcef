/*
 * Builds a timing log line on demand; for example, a null message and 2s give "Operation took
 * 2s".
 */
package vet.inpulse.core.client.persistence.database.implementation

import kotlin.time.Duration

class TimedOperationMessage(
    private val logMessage: String?,
    private val time: Duration
) : () -> String {
    override fun invoke(): String {
        return (logMessage ?: "Operation took ") + " $time"
    }
}
