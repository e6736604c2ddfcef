package vet.inpulse.core.acquisition.modules.implementations.ppg

internal object ResetDetectorMessage : () -> Any? {
    /**
     * Fixed text, and one shared instance serves every call.
     */
    override fun invoke(): Any = "sensor is disconnected for a long time, reset spo2/pulse"
}
