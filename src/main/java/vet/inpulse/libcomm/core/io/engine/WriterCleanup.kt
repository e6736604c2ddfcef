/*
 * A stateless singleton whose invocation yields fixed writer error-cleanup text.
 */
package vet.inpulse.libcomm.core.io.engine

private object WriterCleanup : () -> String {
    override fun invoke() = "Writer encountered error. Cleaning up resources"
}
