/*
 * Produces report files for one anesthetic record: a chart image that is also saved to a cache,
 * and a PDF written under the app cache directory. Both public methods go through
 * downloadIfRequiredAndRun, which first asks the sync manager to fetch the record's stream data
 * and runs the generation step only when that data was downloaded or was already present. The
 * generation step loads the full record and every drug, builds the report data, streams the output
 * from the PDF generator API into a file, and returns that file wrapped in GenerateReportResult.
 * Download problems become Failed results that carry a localized message.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context
import java.io.File
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import okio.sink
import org.koin.core.component.KoinComponent
import vet.inpulse.android.R
import vet.inpulse.core.android.RecordDataCache
import vet.inpulse.core.client.apis.PdfGeneratorApi
import vet.inpulse.core.client.cloudSync.StreamDownloadResult
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.FullAnestheticRecord
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataBuilder
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1

class ReportController(
    private val context: Context,
    private val dataRepository: ClientDataRepository,
    private val reportDataBuilder: AnestheticReportDataBuilder,
    private val pdfApi: PdfGeneratorApi,
    private val chartCache: RecordDataCache,
    private val syncManager: SyncManager,
) : KoinComponent {

    /**
     * Both folders are created once, at construction, under the cache dir; the result of mkdirs is
     * ignored, so a folder that already exists is fine.
     */
    private val tempDownloadFolder = context.cacheDir.resolve("tempDownloadFolder").apply { mkdirs() }
    private val docsFolder = context.cacheDir.resolve("pdfs").apply { mkdirs() }

    private suspend fun downloadIfRequiredAndRun(
        recordId: UUID,
        op: suspend () -> Result<File>
    ): GenerateReportResult {
        // Error and NoDataOnServer each map to their own localized message, and op is never run
        // for either of them.
        return when (val downloadResult = syncManager.downloadStreamDataIfRequired(recordId)) {
            is StreamDownloadResult.Error -> {
                downloadFailed(R.string.inp_error_downloading_exam_data)
            }
            is StreamDownloadResult.NoDataOnServer -> {
                downloadFailed(R.string.inp_error_data_not_available_on_server)
            }
            StreamDownloadResult.AlreadyDownloaded,
            is StreamDownloadResult.Success -> {
                // Any exception from op other than cancellation, including a failed Result
                // rethrown by getOrThrow, becomes Failed, with "Unknown error" when it has no
                // message.
                try {
                    val file = op().getOrThrow()
                    GenerateReportResult.Success(file)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that the coroutine stops instead of being
                    // reported as a failed report.
                    throw e
                } catch (t: Exception) {
                    GenerateReportResult.Failed(t.message ?: "Unknown error", t)
                }
            }
        }
    }

    private fun downloadFailed(i: Int): GenerateReportResult.Failed {
        // Turns the string resource id into text through the context and builds a Failed result
        // that has no throwable.
        return GenerateReportResult.Failed(context.getString(i))
    }

    private fun getReportFilename(record: FullAnestheticRecord): String {
        val patientName = record.patient?.name
        // refCode is preferred over the id; after normalize, spaces turn into underscores, so "A 1"
        // with patient "B C" yields "A_1_B_C.pdf".
        val recordRef = record.record.refCode ?: record.record.id!!.toString()
        var filename = formatToFilename(recordRef)
        if (patientName != null) {
            filename += "_" + formatToFilename(patientName)
        }
        filename += ".pdf"
        return filename
    }

    private fun formatToFilename(s: String): String {
        return s.normalize().replace(" ", "_")
    }

    internal suspend fun loadRecordAndPrepareData(recordId: UUID): Result<Pair<FullAnestheticRecord, AnestheticReportDataV1>> {
        // If loading the record fails, that failure is returned as is. If loading the drugs fails,
        // getOrThrow throws inside mapCatching, which turns it into the returned failure.
        return dataRepository.loadFullAnestheticRecord(recordId).mapCatching { record ->
            val drugs = dataRepository.loadAllDrugs().getOrThrow()
            Pair(
                record,
                reportDataBuilder.buildReportData(record, drugs))
        }
    }

    suspend fun generateChartImage(recordId: UUID): GenerateReportResult {
        return downloadIfRequiredAndRun(recordId) {
            loadRecordAndPrepareData(recordId).mapCatching {
                val (_, reportData) = it
                // Every call writes to the same "chart" file, and okio's sink truncates it, so
                // each run replaces the last output before it is cached under recordId.
                val file = tempDownloadFolder.resolve("chart")
                val sink = file.sink()
                // Generate the chart to an internal file
                pdfApi.buildAnestheticReportChart(
                    recordId,
                    reportData,
                    sink,
                    TimeZone.getDefault(),
                    1440.0
                ).getOrThrow()
                // The file is cached only after chart generation succeeds, because getOrThrow
                // throws first on a failed Result.
                chartCache.saveToCache(recordId, file)
                file
            }
        }
    }

    suspend fun generatePdf(recordId: UUID): GenerateReportResult {
        return downloadIfRequiredAndRun(recordId) {
            loadRecordAndPrepareData(recordId).mapCatching {
                val (record, reportData) = it
                val filename = getReportFilename(record)
                // The file name comes from the record's refCode or id and the patient name, so
                // generating again for the same record overwrites the same file in docsFolder.
                val file = File(
                    docsFolder,
                    filename
                )
                val sink = file.sink()
                // Generate the PDF to an internal file
                pdfApi.buildAnestheticReportPdf(
                    recordId,
                    reportData,
                    sink,
                    TimeZone.getDefault(),
                ).getOrThrow()
                file
            }
        }
    }

}
