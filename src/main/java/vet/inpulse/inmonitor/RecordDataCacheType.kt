/*
 * Names cache categories, each with a subfolder name and a size in megabytes.
 */
package vet.inpulse.inmonitor

enum class RecordDataCacheType(val relativeFolder: String, val sizeInMb: Long) {
    RECORD_PDF("pdf", 10),
    CHART_IMAGE("chartimage", 5)
}
