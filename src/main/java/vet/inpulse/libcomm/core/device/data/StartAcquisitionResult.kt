/*
 * The outcome of starting acquisition is success, or failure with an optional cause.
 */
package vet.inpulse.libcomm.core.device.data

sealed interface StartAcquisitionResult {
    object Success : StartAcquisitionResult
    data class Failed(val cause: Throwable? = null) : StartAcquisitionResult
}
