package vet.inpulse.core.client.persistence.database

// Reports the tables touched by updateDbVersion.
internal object UpdateDbVersionTables : ((String) -> Unit) -> Unit {
  /**
   * Emits exactly one table name on every call, with no other tables.
   */
  override fun invoke(emit: (String) -> Unit) {
    emit("DbVersion")
  }
}
