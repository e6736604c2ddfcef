/*
 * Lazy log message marking the start of a report-data request.
 */
package vet.inpulse.core.acquisitionservice.host.grpc

internal val RequestReportDataStarted: () -> String = {"on request report data"}
