/*
 * Builds a cleanup failure line from the captured exception's message when invoked.
 */
package vet.inpulse.libcomm.core.io.engine

internal class CleanupResourcesFailureMessage(
    private val ex: Exception
): () -> String {
    override fun invoke(): String {
        return "Exception on cleanupResources(): ${ex.message}"
    }
}
