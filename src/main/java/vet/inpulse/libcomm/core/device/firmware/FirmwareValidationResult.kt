package vet.inpulse.libcomm.core.device.firmware

/**
 * Result of firmware validation.
 */
sealed class FirmwareValidationResult {
    /**
     * Successful validation.
     *
     * @property info Firmware information
     */
    data class Success(
        val info: FirmwareInfo
    ) : FirmwareValidationResult()
    
    /**
     * Validation failed.
     *
     * @property reason Reason for the failure
     */
    data class Failed(val reason: FirmwareValidationFailedReason) : FirmwareValidationResult()
    
    /**
     * Validation encountered an error.
     *
     * @property error The error that occurred during validation
     */
    data class Error(val error: Throwable) : FirmwareValidationResult()
}
