/*
 * Supplies the fixed text announcing that the reader is updating the codec.
 */
package vet.inpulse.libcomm.core.io.engine

internal object ReaderUpdatingCodecMessage: () -> String {
    override fun invoke(): String {
        return "reader updating codec."
    }
}
