/*
 * Passes the single table name EcgReportEntity to emit, calling it exactly once.
 */
package vet.inpulse.core.client.persistence.database

internal object SynchronizableQueriesUpdateDeleteStatusFromEcgReport2 : Function1<(String) ->
    Unit, Unit> {
  public override fun invoke(emit: (String) -> Unit): Unit {
    emit("EcgReportEntity")
  }
}
