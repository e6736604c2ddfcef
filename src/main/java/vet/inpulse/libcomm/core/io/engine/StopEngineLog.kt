/*
 * A stateless singleton whose invocation yields the fixed engine-stopping text.
 */
package vet.inpulse.libcomm.core.io.engine

private object StopEngineLog : () -> String {
    override fun invoke(): String {
        return "Stopping engine."
    }
}
