/*
 * Turns one row of a patient query into a PatientEntity by reading fourteen columns by position
 * and passing them, in the same order, to the supplied mapper. Typed columns go through the
 * PatientEntityAdapter held by queries; the name, nickname, birth date, version, active flag,
 * colour and notes columns are read directly.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.Gender

internal class LoadPatientsCursorMapper(
    private val mapper: (
        id: UUID,
        name: String,
        nickname: String?,
        gender: Gender?,
        speciesId: Int?,
        breedId: Int?,
        birthDate: Long?,
        weight: Float?,
        orgId: UUID?,
        version: Long,
        active: Boolean,
        colour: String?,
        notes: String?,
        ownerId: UUID?,
    ) -> PatientEntity,
    private val queries: SynchronizableQueries,
) : Function1<SqlCursor, Any> {
    /**
     * Column indexes must follow the query's select order. Nullable columns use ?.let, so a NULL
     * gender in column 3 stays null. Columns 0, 1, 9 and 10 use !!, so a NULL there throws. Weight
     * arrives as a Double before weightAdapter decodes it.
     */
    public override operator fun invoke(cursor: SqlCursor): Any =
        mapper(
            queries.PatientEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getLong(3)?.let { queries.PatientEntityAdapter.genderAdapter.decode(it) },
            cursor.getLong(4)?.let { queries.PatientEntityAdapter.speciesIdAdapter.decode(it) },
            cursor.getLong(5)?.let { queries.PatientEntityAdapter.breedIdAdapter.decode(it) },
            cursor.getLong(6),
            cursor.getDouble(7)?.let { queries.PatientEntityAdapter.weightAdapter.decode(it) },
            cursor.getString(8)?.let { queries.PatientEntityAdapter.orgIdAdapter.decode(it) },
            cursor.getLong(9)!!,
            cursor.getBoolean(10)!!,
            cursor.getString(11),
            cursor.getString(12),
            cursor.getString(13)?.let { queries.PatientEntityAdapter.ownerIdAdapter.decode(it) }
        )
}
