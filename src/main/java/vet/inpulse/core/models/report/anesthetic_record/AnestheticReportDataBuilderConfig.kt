/*
 * Limits for building anesthetic report data; the gap limit defaults to 10 * 1000 = 10000.
 */
package vet.inpulse.core.models.report.anesthetic_record

data class AnestheticReportDataBuilderConfig(
    val discontinuityGapLimit: Int = 10 * 1000,
    val maxNumberPoints: Int = 20,
    val maxNumberHrvPoints: Int = 40,
)
