package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class LoadVeterinariansQueryExecuteBinder(
    private val query: SynchronizableQueries.LoadVeterinariansQuery,
    private val `queries`: SynchronizableQueries,
) : Function1<e_2, Unit> {
  /**
   * List order sets the positions, so ids [a, b] give a at 0 and b at 1.
   */
  override fun invoke(statement: e_2): Unit {
    // Each id is bound at its position in the list.
    query.id.forEachIndexed { index, id ->
      statement.d(index, queries.VeterinarianEntityAdapter.idAdapter.encode(id))
    }
  }
}
