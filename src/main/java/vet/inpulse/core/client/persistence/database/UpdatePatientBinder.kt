/*
 * Binds the thirteen parameters of a patient update into a prepared statement, one per index from
 * 0 to 12. Typed fields are converted by the patient adapters held by queries before binding. Each
 * nullable one is checked first, so a null reaches the statement as SQL null without an adapter
 * call.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlPreparedStatement
import vet.inpulse.core.models.model.Gender

/** Binds the arguments of the patient update statement. */
internal class UpdatePatientBinder(
  private val name: String?,
  private val ownerName: String?,
  private val ownerId: UUID?,
  private val gender: Gender?,
  private val speciesId: Int?,
  private val customSpecies: String?,
  private val breedId: Int?,
  private val customBreed: String?,
  private val birthDate: Long?,
  private val weight: Float?,
  private val lastModified: Long,
  private val deleted: Boolean,
  private val queries: SynchronizableQueries,
  private val id: UUID,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(0, name)
    execute.bindString(1, ownerName)
    execute.bindString(2, ownerId?.let { queries.PatientEntityAdapter.ownerIdAdapter.encode(it) })
    execute.bindLong(3, gender?.let { queries.PatientEntityAdapter.genderAdapter.encode(it) })
    // speciesId and breedId are Int in Kotlin but are bound with bindLong, so their adapters
    // encode to Long.
    execute.bindLong(4, speciesId?.let { queries.PatientEntityAdapter.speciesIdAdapter.encode(it) })
    execute.bindString(5, customSpecies)
    execute.bindLong(6, breedId?.let { queries.PatientEntityAdapter.breedIdAdapter.encode(it) })
    execute.bindString(7, customBreed)
    execute.bindLong(8, birthDate)
    // Weight is a Float, which its adapter encodes to the Double that bindDouble takes.
    execute.bindDouble(9, weight?.let { queries.PatientEntityAdapter.weightAdapter.encode(it) })
    execute.bindLong(10, lastModified)
    execute.bindBoolean(11, deleted)
    execute.bindString(12, queries.PatientEntityAdapter.idAdapter.encode(id))
  }
}
