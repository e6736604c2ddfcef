/*
 * Passes five table names, one call each, to the given emit callback in fixed order.
 */
package vet.inpulse.core.client.persistence.database

internal object UpdateVeterinarianTables : ((String) -> Unit) -> Unit {
    override fun invoke(emit: (String) -> Unit) {
        emit("AnestheticRecordEntity")
        emit("EcgRecordEntity")
        emit("EcgReportEntity")
        emit("RecordEntity")
        emit("VeterinarianEntity")
    }
}
