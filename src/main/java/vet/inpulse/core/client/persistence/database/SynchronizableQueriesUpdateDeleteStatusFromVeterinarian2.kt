/*
 * Passes five table names to emit, one call each, in alphabetical order from
 * AnestheticRecordEntity through VeterinarianEntity.
 */
package vet.inpulse.core.client.persistence.database

internal object SynchronizableQueriesUpdateDeleteStatusFromVeterinarian2 : Function1<(String) ->
    Unit, Unit> {
  public override fun invoke(emit: (String) -> Unit): Unit {
    emit("AnestheticRecordEntity")
    emit("EcgRecordEntity")
    emit("EcgReportEntity")
    emit("RecordEntity")
    emit("VeterinarianEntity")
  }
}
