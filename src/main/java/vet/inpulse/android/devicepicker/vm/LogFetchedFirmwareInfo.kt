/*
 * Builds a log message for fetched cloud firmware info; the info is turned into a string only when
 * invoked.
 */
package vet.inpulse.android.devicepicker.vm

import vet.inpulse.core.client.shared.cloud.CloudFirmwareInfo

internal class LogFetchedFirmwareInfo(
    private val updatedInfo: CloudFirmwareInfo
) : () -> String {
    override fun invoke(): String {
        return "Fetched latest firmware info for this device. info: $updatedInfo"
    }
}
