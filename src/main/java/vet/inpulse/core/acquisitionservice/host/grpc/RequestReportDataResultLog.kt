/*
 * Returns a deferred log message that formats the raw report-data result.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

internal fun RequestReportDataResultLog(result: Result<*>): () -> String = {
    "on request report data result: $result"
}
