/*
 * Suspending invoke forwards an EmptyMsg to service.requestReportData and returns its
 * ReportDataMsg unchanged.
 */
package vet.inpulse.core.acquisitionservice.models

internal class RequestReportDataReference(private val service: AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineImplBase) {
    suspend operator fun invoke(msg: EmptyMsg): ReportDataMsg = service.requestReportData(msg)
}
