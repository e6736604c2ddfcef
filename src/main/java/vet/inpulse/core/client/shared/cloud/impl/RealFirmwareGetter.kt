/*
 * Looks up the newest firmware metadata per hardware byte from a remote JSON list and downloads
 * firmware binaries, keeping both in memory maps. getLatestFirmwareInfo answers from the metadata
 * map when it can; otherwise it fetches the current channel's list over OkHttp, rebuilds the map
 * and looks again. download streams the file at info.path through the FileDownloader and records
 * it for getCachedFirmwareFileOrNull only after an error-free completion. Changing useBetaChannel
 * empties the metadata map, so the next lookup fetches the other list.
 */
package vet.inpulse.core.client.shared.cloud.impl

import java.io.File
import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.sink

import vet.inpulse.android.standIn
import vet.inpulse.core.client.shared.cloud.CloudFirmwareInfo
import vet.inpulse.core.client.shared.cloud.FirmwareGetter
import vet.inpulse.shared.all.cloud.DownloadProgress
import vet.inpulse.shared.all.cloud.FileDownloader

class RealFirmwareGetter(
    val client: OkHttpClient,
    val fileDownloader: FileDownloader,
    val remoteBaseUrl: String = standIn("downloads/firmwares") ?: "https://downloads.example/firmwares"
) : FirmwareGetter {

    var useBetaChannel = false
        set(value) {
            // Cached entries came from the previous channel's list, so they are dropped to force a
            // fetch on the next lookup.
            lastFirmwareInfos.clear()
            field = value
        }

    /**
     * Keyed by each entry's hardware value as a byte; when two list entries share a hardware
     * value, the later one wins.
     */
    private val lastFirmwareInfos = mutableMapOf<Byte, CloudFirmwareInfo>()

    /**
     * Lookups rely on CloudFirmwareInfo equality, so an equal info object finds the file recorded
     * here.
     */
    private val lastFirmwareFiles = mutableMapOf<CloudFirmwareInfo, File>()

    override fun download(info: CloudFirmwareInfo, firmwareFile: File): Flow<DownloadProgress> {
        val remoteFirmwareUrl = remoteBaseUrl + "/" + info.path

        // The sink is opened when download is called, before the returned flow is collected.
        val sink = firmwareFile.sink()
        return fileDownloader.downloadWithProgress(url = remoteFirmwareUrl, output = sink)
            .onCompletion { error: Throwable? ->
                if (error == null) {
                    // A null error means the flow finished normally, so failed or cancelled
                    // downloads are never recorded.
                    lastFirmwareFiles[info] = firmwareFile
                }
            }
    }

    private fun getFirmwareFileName(firmwareInfo: CloudFirmwareInfo): String {
        return "${firmwareInfo.device}_${firmwareInfo.version}.bin"
    }

    // Failures are thrown from here; only a successful list comes back wrapped in a Result.
    private suspend fun getLastFirmwareInfosFromServer(): Result<List<CloudFirmwareInfo>> =
        suspendCoroutine { continuation ->
            val fileName = if (useBetaChannel) {
                "latest_firmwares.beta.json"
            } else {
                "latest_firmwares.json"
            }
            val url = remoteBaseUrl + "/${fileName}"
            val request = Request.Builder()
                .get()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .build()

            // enqueue runs the request asynchronously, and the coroutine resumes from OkHttp's
            // callback.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        val bodyStr = response.body!!.string()
                        val result = Json.decodeFromString<List<CloudFirmwareInfo>>(bodyStr)
                        continuation.resume(Result.success(result))
                    } catch (e: Exception) {
                        continuation.resumeWithException(e)
                    }
                }
            })
        }

    private suspend fun updateLastFirmwareInfos() {
        getLastFirmwareInfosFromServer().onSuccess {
            // Clearing happens only after a successful parse, so a failed fetch throws before the
            // old map is touched.
            lastFirmwareInfos.clear()
            for (fw in it) {
                lastFirmwareInfos[fw.hardware.toByte()] = fw
            }
        }
    }

    override fun getCachedFirmwareFileOrNull(info: CloudFirmwareInfo): File? = lastFirmwareFiles[info]

    override suspend fun getLatestFirmwareInfo(hwByte: Byte): CloudFirmwareInfo {
        lastFirmwareInfos[hwByte]?.let { return it }
        updateLastFirmwareInfos()

        // For example, if the fetched list has no entry whose hardware byte is 3, a lookup for 3
        // throws IllegalStateException.
        return lastFirmwareInfos[hwByte] ?: error("No firmware available for $hwByte (on $remoteBaseUrl)")
    }

}
