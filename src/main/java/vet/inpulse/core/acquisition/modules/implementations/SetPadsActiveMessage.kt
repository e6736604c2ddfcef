/*
 * Supplies a fixed log message as a lazily invoked string function.
 */
package vet.inpulse.core.acquisition.modules.implementations

internal object SetPadsActiveMessage : () -> String {
    override fun invoke(): String = "setPadsActive cannot be used when device does not have pads"
}
