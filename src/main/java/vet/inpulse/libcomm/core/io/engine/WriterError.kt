/*
 * Supplies writer-error text using the exception's toString form, built only when invoked.
 */
package vet.inpulse.libcomm.core.io.engine

private class WriterError(e: Exception) : () -> String {
    private val exceptionDetail = e

    override fun invoke() = "Writer error. $exceptionDetail"
}
