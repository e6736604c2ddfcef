/*
 * Supplies the fixed text returned when start() finds the engine already running.
 */
package vet.inpulse.libcomm.core.io.engine

internal object EngineAlreadyStartedMessage: () -> String {
    override fun invoke(): String {
        return "start(): engine already started. returning FALSE"
    }
}
