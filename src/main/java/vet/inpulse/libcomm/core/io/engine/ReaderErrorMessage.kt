/*
 * Builds a reader error line from the captured exception's string form.
 */
package vet.inpulse.libcomm.core.io.engine

internal class ReaderErrorMessage(
    private val e: Exception
): () -> String {
    override fun invoke(): String {
        return "Reader error. $e"
    }
}
