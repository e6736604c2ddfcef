/*
 * Models the states a firmware flashing run reports: image verified, started, written-versus-total
 * progress, success, or an error carrying its Throwable.
 */
package vet.inpulse.libcomm.core.device.firmware

sealed class OtaStatus {
    data class OtaImageVerified(val firmwareInfo: FirmwareInfo) : OtaStatus()
    object OtaStarted : OtaStatus() {
        override fun toString() = "OtaStarted"
    }
    data class OtaUpdate(val written: Int, val totalSize: Int) : OtaStatus()
    object OtaSuccess : OtaStatus() {
        override fun toString() = "OtaSuccess"
    }
    data class OtaError(val error : Throwable) : OtaStatus()
}
