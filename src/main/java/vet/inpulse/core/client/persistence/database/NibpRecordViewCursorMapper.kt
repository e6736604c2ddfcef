/*
 * Turns one row of an NIBP record view query into a type T chosen by the caller. The values are
 * decoded through two adapters held by queries: the id through NibpRecordEntityAdapter, and the
 * record type plus the four reference ids through RecordEntityAdapter. NibpRecordViewFactory
 * matches mapper's parameter list, so it can be passed to build NibpRecordView.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.RecordType

@Suppress("UNCHECKED_CAST")
internal class NibpRecordViewCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        notes: String?,
        linkText: String?,
        mapSystolic: String?,
        mapDiastolic: String?,
        mapMean: String?,
        pulseRate: String?,
        pulseQuality: String?,
        createdAt: Long?,
        recordType: RecordType,
        patientId: UUID?,
        establishmentId: UUID?,
        responsibleId: UUID?,
        recordOrganizationId: UUID?,
        version: Long,
        synced: Boolean,
        revision: Long
    ) -> T,
    private val queries: SynchronizableQueries
) : Function1<SqlCursor, T> {
    /**
     * Reads seventeen columns by position, so the indexes must follow the query's select order.
     * Columns 1 to 7, which include the pressure and pulse values, stay as raw nullable strings.
     * createdAt in column 8 is read as a nullable Long without !!. The record type is stored as a
     * Long and decoded. Each nullable id column is decoded only when it is present. version,
     * synced and revision use !! and throw on null.
     */
    override fun invoke(cursor: SqlCursor): T {
        return mapper(
            queries.NibpRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getLong(8),
            queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(9)!!),
            cursor.getString(10)?.let { patientIdRaw ->
                queries.RecordEntityAdapter.patientIdAdapter.decode(
                    patientIdRaw
                )
            },
            cursor.getString(11)?.let { establishmentIdRaw ->
                queries.RecordEntityAdapter.establishmentIdAdapter.decode(
                    establishmentIdRaw
                )
            },
            cursor.getString(12)?.let { responsibleIdRaw ->
                queries.RecordEntityAdapter.responsibleIdAdapter.decode(
                    responsibleIdRaw
                )
            },
            cursor.getString(13)?.let { recordOrganizationIdRaw ->
                queries.RecordEntityAdapter.orgIdAdapter.decode(
                    recordOrganizationIdRaw
                )
            },
            cursor.getLong(14)!!,
            cursor.getBoolean(15)!!,
            cursor.getLong(16)!!
        )
    }
}
