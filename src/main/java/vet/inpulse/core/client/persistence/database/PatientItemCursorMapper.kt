/*
 * Turns each patient list row into a caller-chosen type T. Invoke reads sixteen columns by index
 * and decodes the patient id, organisation id, species id and breed id through the
 * PatientEntityAdapter from the supplied SynchronizableQueries. It passes the per-language names
 * through as raw strings and hands all values to the mapper, for instance PatientItemFactory.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor

/** Reads one patient list item row, with its species and breed names, and hands it to [mapper]. */
internal class PatientItemCursorMapper<T : Any>(
    private val mapper: (
        patientId: UUID,
        patientName: String,
        patientOrderIdentification: String?,
        patientDateOfBirth: String?,
        patientOrgId: UUID?,
        speciesId: Int?,
        breedId: Int?,
        speciesEn: String?,
        speciesEs: String?,
        speciesFr: String?,
        speciesJa: String?,
        speciesPt: String?,
        breedEn: String?,
        breedEs: String?,
        breedFr: String?,
        breedJa: String?,
    ) -> T,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> T {
    /**
     * Only the patient id (column 0) and name (column 1) are asserted non-null, so a null in
     * either throws. Every other column may be null. The cursor returns species and breed ids as
     * Long, and their adapters narrow them to Int only when a value is present, so a null breed
     * column gives a null breedId. Columns 7–11 hold five species names and columns 12–15 hold
     * four breed names.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.PatientEntityAdapter.idAdapter.decode(cursor.getString(0)!!) as UUID,
        cursor.getString(1)!!,
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4)?.let { value ->
            queries.PatientEntityAdapter.orgIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getLong(5)?.let { value ->
            queries.PatientEntityAdapter.speciesIdAdapter.decode(
                value as Long
            ) as Int?
        },
        cursor.getLong(6)?.let { value ->
            queries.PatientEntityAdapter.breedIdAdapter.decode(
                value as Long
            ) as Int?
        },
        cursor.getString(7),
        cursor.getString(8),
        cursor.getString(9),
        cursor.getString(10),
        cursor.getString(11),
        cursor.getString(12),
        cursor.getString(13),
        cursor.getString(14),
        cursor.getString(15),
    )
}
