/*
 * A single stateless object supplies the fixed stop-recording log text.
 */
package vet.inpulse.inmonitor.service

internal object StopRecordingLog : () -> String {
    override fun invoke(): String = "stop recording streams from device"
}
