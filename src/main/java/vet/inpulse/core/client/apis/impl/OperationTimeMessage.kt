package vet.inpulse.core.client.apis.impl

import kotlin.time.Duration

/**
 * Message providing how long an operation took
 */
class OperationTimeMessage(val logMessage: String?, val time: Duration) : () -> String{
    /**
     * A null logMessage falls back to the default prefix; the duration always follows.
     */
    override fun invoke(): String = "${logMessage ?: "Operation took "} $time"

}
