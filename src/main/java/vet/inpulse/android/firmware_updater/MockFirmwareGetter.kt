/*
 * Fakes firmware retrieval without network access: it returns a fixed firmware info after a
 * one-second delay, simulates a ten-second download as a progress flow, and always reports no
 * cached file.
 */
package vet.inpulse.android.firmware_updater

import java.io.File
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import vet.inpulse.core.client.shared.cloud.CloudFirmwareInfo
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.shared.all.cloud.DownloadProgress

/**
 * A mock FirmwareGetter that just fakes downloading anything.
 */
class MockFirmwareGetter : FirmwareGetter {
    companion object {
        val info = CloudFirmwareInfo(
            "device",
            1,
            1,
            "fake-url"
        )
    }

    override suspend fun getLatestFirmwareInfo(hwByte: Byte): CloudFirmwareInfo {
        delay(1000)
        return info
    }

    /**
     * Neither argument is used, and nothing is written to firmwareFile.
     */
    override fun download(info: CloudFirmwareInfo, firmwareFile: File): Flow<DownloadProgress> =
        flow {
            val totalBytes = 1000
            val downloadDuration = 10.seconds
            // The inclusive range emits 1001 progress events, from 0 to 1000 of 1000 bytes, each
            // followed by a 10 ms delay, before Completed.
            for (i in 0..totalBytes) {
                emit(DownloadProgress.Downloading(i.toLong(), totalBytes.toLong()))
                delay(downloadDuration / totalBytes)
            }
            emit(DownloadProgress.Completed)
        }

    override fun getCachedFirmwareFileOrNull(info: CloudFirmwareInfo): File? = null
}
