/*
 * Builds a lazy log message describing the parsed report-data result.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

internal fun RequestReportDataParsedLog(parsed: Result<*>): () -> String = {
    "on request report data result parsed: $parsed"
}
