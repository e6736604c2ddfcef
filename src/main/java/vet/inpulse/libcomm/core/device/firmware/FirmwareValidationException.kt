package vet.inpulse.libcomm.core.device.firmware

/**
 * Exception thrown when firmware validation fails.
 */
class FirmwareValidationException(message: String, cause: Throwable? = null) : Exception(message, cause)
