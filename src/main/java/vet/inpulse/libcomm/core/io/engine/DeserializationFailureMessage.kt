/*
 * Supplies the fixed text reporting that a message failed to deserialize.
 */
package vet.inpulse.libcomm.core.io.engine

internal object DeserializationFailureMessage: () -> String {
    override fun invoke(): String {
        return "Error when deserializing message."
    }
}
