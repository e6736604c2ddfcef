/*
 * Supplies the captured exception's full stack trace as text.
 */
package vet.inpulse.libcomm.core.io.engine

internal class ReaderErrorStackTraceMessage(
    private val e: Exception
): () -> String {
    override fun invoke(): String {
        return e.stackTraceToString()
    }
}
