/*
 * Builds the startup log line with the upper and lower limits only when invoked.
 */
package vet.inpulse.core.acquisition.utils.coroutines

internal class FlowControlInitLogMessage(
    private val upperLimit: Int,
    private val lowerLimit: Int,
) : () -> String {
    override fun invoke(): String {
        return "Initializing. UpperLimit: $upperLimit  LowerLimit: $lowerLimit"
    }
}
