/*
 * Constant log message, built on invocation, reporting that the engine is being stopped.
 */
package vet.inpulse.libcomm.core.locator

internal object EngineStopLog : () -> String {
    override fun invoke(): String {
        return "finally - engine.stop()"
    }
}
