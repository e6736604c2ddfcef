/*
 * Keeps a PPG calibration parameter file in a local folder in step with its remote copy and serves
 * calibration lookups from it. synchronize reads the remote ETag and downloads only when no local
 * file name contains that hash. Before a download it deletes earlier parameter files, and after it
 * clears the in-memory cache. getPpgCalibrationParameters decodes the local file on first use,
 * caches the decoded map, and looks up entries by device type and firmware version.
 */
package vet.inpulse.core.client.cloud

import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.sink
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.shared.all.cloud.FileDownloader
import vet.inpulse.shared.all.cloud.downloadFile

class RemotePpgParametersSynchronizer(
    internal val folder: File,
    private val fileDownloader: FileDownloader,
) : PpgParametersProvider {

    private var cachedPpgCalibrationParameters: Map<DeviceType, Map<Int, PpgCalibrationParameters>>? = null

    suspend fun getRemoteFileHash(remoteUrl: String): String? {
        val headers = fileDownloader.getRemoteHeaders(remoteUrl)
        // The ETag value, with its quotes stripped, serves as the file's hash; the result is null
        // when the header is absent.
        return headers["ETag"]?.firstOrNull()?.replace("\"", "")
    }

    private suspend fun downloadAndSaveFile(
        remoteUrl: String,
        remoteFileHash: String,
    ) {

        // Remove previous file (only expecting one)
        folder.listFiles { _, s -> s.contains("-ppgParam") }?.forEach { it.delete() }

        // Save file
        val sink = File(folder, "$remoteFileHash-ppgParam").sink()
        fileDownloader.downloadFile(remoteUrl, sink)
        // Clearing the cache forces the next lookup to decode the newly written file.
        cachedPpgCalibrationParameters = null
    }

    /**
     * @return Returns the reading stream to the local ppg file, or null if no file was found
     */
    private fun getFileInputStreamOrNull(): FileInputStream? {
        // Takes the first folder entry; a missing, non-regular or empty file yields null.
        val file = folder.listFiles()?.firstOrNull()
        if (file != null && file.exists() && file.isFile && file.length() > 0) {
            return file.inputStream()
        } else {
            return null
        }
    }

    private fun decodeFromLocalFolder(): Map<DeviceType, Map<Int, PpgCalibrationParameters>>? {
        val result = getFileInputStreamOrNull()?.use { PpgParametersProvider.decodeFromStream(input = it) }
        // A failed or empty read leaves the cache unset, so the next lookup tries the folder
        // again.
        if (result != null) {
            cachedPpgCalibrationParameters = result
        }
        return result
    }

    override suspend fun getPpgCalibrationParameters(
        deviceType: DeviceType,
        firmwareVersion: Int,
    ): PpgCalibrationParameters? {
        return PpgParametersProvider.findPpgParametersForGivenDevice(
            deviceType = deviceType,
            firmwareVersion = firmwareVersion,
            cachedPpgCalibrationParameters ?: decodeFromLocalFolder()
        )
    }

    override suspend fun synchronize(url: String) = withContext(Dispatchers.IO) {
        val remoteFileHash = getRemoteFileHash(url)
        if (remoteFileHash != null) {
            // Saved file names start with the hash, so a match means this version is already
            // stored.
            val localFile = folder.listFiles { _, name -> name.contains(remoteFileHash) }?.firstOrNull()
            if (localFile == null)
                downloadAndSaveFile(url, remoteFileHash)
        }
    }
}
