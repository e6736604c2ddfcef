package vet.inpulse.core.client.shared.cloud

import kotlinx.coroutines.flow.Flow
import java.io.File
import vet.inpulse.shared.all.cloud.DownloadProgress
import java.io.FileNotFoundException

/**
 * Bound to RealFirmwareGetter by the shared Koin module.
 */
interface FirmwareGetter {

    suspend fun getLatestFirmwareInfo(hwByte: Byte): CloudFirmwareInfo

    // Returns null if firmware file is not found neither in cache not on disk
    fun getCachedFirmwareFileOrNull(info: CloudFirmwareInfo): File?

    @Throws(FileNotFoundException::class)
    fun download(info: CloudFirmwareInfo, firmwareFile: File): Flow<DownloadProgress>

}
