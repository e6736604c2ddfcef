/*
 * Constant log message, built on invocation, marking that a getInfo request is being sent.
 */
package vet.inpulse.libcomm.core.locator

internal object SendingGetInfoLog : () -> String {
    override fun invoke(): String {
        return "sending getInfo"
    }
}
