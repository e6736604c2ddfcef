/*
 * A stateless singleton whose invocation yields the fixed writer codec-update text.
 */
package vet.inpulse.libcomm.core.io.engine

private object WriterUpdatingCodec : () -> String {
    override fun invoke(): String {
        return "writer updating codec."
    }
}
