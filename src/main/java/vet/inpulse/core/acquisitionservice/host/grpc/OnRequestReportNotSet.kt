/*
 * Report provider that always returns a failed Result holding an IllegalStateException, never
 * report data.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1

internal val onRequestReportNotSet: suspend () -> Result<AnestheticReportDataV1> = {
    Result.failure(
        IllegalStateException("onRequestReport not set")
    )
}
