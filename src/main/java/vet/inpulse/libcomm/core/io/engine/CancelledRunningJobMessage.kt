/*
 * Supplies the fixed text reporting that a running job was cancelled.
 */
package vet.inpulse.libcomm.core.io.engine

internal object CancelledRunningJobMessage: () -> String {
    override fun invoke(): String {
        return "cancelled running job"
    }
}
