package vet.inpulse.libcomm.core.device.firmware

import okio.BufferedSource
import okio.Source
import okio.buffer
import vet.inpulse.libcomm.core.device.DeviceType

enum class FirmwareValidationFailedReason { INVALID_IMAGE_MAGIC, INVALID_APP_DESCRIPTOR }

private const val IMAGE_MAGIC = 0xE9
private const val APP_DESC_MAGIC = 0xABCD5432.toInt()

/**
 * Checks that [source] holds an ESP32 application image: the image header's magic byte, then the
 * app descriptor at the start of the first segment, whose texts give the [FirmwareInfo].
 */
fun validateEsp32Firmware(source: Source, deviceType: DeviceType): FirmwareValidationResult = try {
    source.buffer().use { image ->
        if (image.readByte().toInt() and 0xFF != IMAGE_MAGIC) {
            FirmwareValidationResult.Failed(FirmwareValidationFailedReason.INVALID_IMAGE_MAGIC)
        } else {
            image.skip(23 + 8) // rest of the image header, first segment header
            if (image.readIntLe() != APP_DESC_MAGIC) {
                FirmwareValidationResult.Failed(FirmwareValidationFailedReason.INVALID_APP_DESCRIPTOR)
            } else {
                image.skip(12) // secure version, reserved
                fun BufferedSource.text(size: Long) = readUtf8(size).substringBefore('\u0000')
                FirmwareValidationResult.Success(
                    FirmwareInfo(
                        version = image.text(32),
                        projectName = image.text(32),
                        compileTime = image.text(16),
                        compileDate = image.text(16),
                        sdkVersion = image.text(32),
                    )
                )
            }
        }
    }
} catch (e: Exception) {
    FirmwareValidationResult.Error(e)
}
