/*
 * Singleton function object that returns the same fixed onCreate log text on every call.
 */
package vet.inpulse.inmonitor.service

object OnCreateLogMessage : () -> String {
    override fun invoke(): String = "onCreate()"
}
