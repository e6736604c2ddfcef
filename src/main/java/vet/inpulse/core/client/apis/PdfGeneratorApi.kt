package vet.inpulse.core.client.apis

import java.util.TimeZone
import java.util.UUID
import okio.Sink
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.core.models.report.nibp.NibpReportData

/** Renders a record's report data into [output]: a PDF, or the chart as a PNG. */
interface PdfGeneratorApi {
    suspend fun buildAnestheticReportPdf(recordId: UUID, reportData: AnestheticReportDataV1?, output: Sink, timeZone: TimeZone): Result<Unit>

    suspend fun buildAnestheticReportChart(recordId: UUID, reportData: AnestheticReportDataV1?, output: Sink, timeZone: TimeZone, widthPx: Double?): Result<Unit>

    suspend fun buildNibpReport(recordId: UUID, reportData: NibpReportData?, output: Sink, timeZone: TimeZone): Result<Unit>
}
