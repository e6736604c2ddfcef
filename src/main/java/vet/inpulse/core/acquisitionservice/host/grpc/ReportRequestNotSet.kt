/*
 * Always returns a failed Result holding an IllegalStateException, so no report data is ever
 * produced.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1

internal suspend fun reportRequestNotSet(): Result<AnestheticReportDataV1> {
    return Result.failure(IllegalStateException("onRequestReport not set"))
}
