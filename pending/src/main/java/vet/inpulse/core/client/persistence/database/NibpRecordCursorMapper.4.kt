package vet.inpulse.core.client.persistence.database

import java.util.UUID
import app.cash.sqldelight.db.SqlCursor
import vet.inpulse.core.models.model.RecordType

/** Reads one NIBP record row from the cursor, decoding the adapted columns, and hands it to [mapper]. */
internal class NibpRecordCursorMapper<T : Any>(
    private val mapper: (
        id: UUID,
        bMinCuff: String?,
        bMinMin: String?,
        bMinMax: String?,
        bimmMinCuff: String?,
        bimmMinMin: String?,
        bimmMinMax: String?,
        qrCodeInfo: String?,
        startTime: Long?,
        recordType: RecordType,
        patientId: UUID?,
        establishmentId: UUID?,
        responsibleId: UUID?,
        orgId: UUID?,
        localVersion: Long,
        synced: Boolean,
        remoteVersion: Long,
    ) -> T,
    private val queries: SynchronizableQueries,
) : (SqlCursor) -> T {
    /**
     * Columns are read by position, so indexes 0 to 16 must follow the select list order of the
     * query. Id, record type, local version, synced and remote version use !!, so a null in any of
     * them throws NullPointerException. Nullable UUID columns skip their adapter when null. The id
     * is decoded with the NIBP adapter, while record type and the foreign keys use the record
     * adapter.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        queries.NibpRecordEntityAdapter.idAdapter.decode(cursor.getString(0)!!) as UUID,
        cursor.getString(1),
        cursor.getString(2),
        cursor.getString(3),
        cursor.getString(4),
        cursor.getString(5),
        cursor.getString(6),
        cursor.getString(7),
        cursor.getLong(8),
        queries.RecordEntityAdapter.recordTypeAdapter.decode(cursor.getLong(9)!!) as RecordType,
        cursor.getString(10)?.let { value ->
            queries.RecordEntityAdapter.patientIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getString(11)?.let { value ->
            queries.RecordEntityAdapter.establishmentIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getString(12)?.let { value ->
            queries.RecordEntityAdapter.responsibleIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getString(13)?.let { value ->
            queries.RecordEntityAdapter.orgIdAdapter.decode(
                value as String
            ) as UUID?
        },
        cursor.getLong(14)!!,
        cursor.getBoolean(15)!!,
        cursor.getLong(16)!!,
    )
}
