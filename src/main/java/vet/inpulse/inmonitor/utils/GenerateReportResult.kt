/*
 * Outcome of building a report: either the produced file, or a readable message with an optional
 * cause.
 */
package vet.inpulse.inmonitor.utils

import java.io.File

sealed class GenerateReportResult {
    data class Success(val file: File) : GenerateReportResult()
    data class Failed(val readableMessage: String, val error: Throwable? = null) : GenerateReportResult()
}
