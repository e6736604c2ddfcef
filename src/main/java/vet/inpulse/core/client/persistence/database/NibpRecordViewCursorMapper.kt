package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.db.SqlCursor
import java.util.UUID
import vet.inpulse.core.models.model.RecordType

/**
 * Maps one NIBP record row to T by indexes 0–16. The id decodes through NibpRecordEntityAdapter,
 * while every later adapted column uses RecordEntityAdapter.
 */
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
    override fun invoke(p1: SqlCursor): T {
        // Pressure and pulse columns 3–7 stay raw strings with no decoding. createdAt (8) is
        // nullable and passed as is, and recordType is read as a Long. A NULL in column 0, 9, 14,
        // 15 or 16 throws at !!.
        return mapper(
            queries.NibpRecordEntityAdapter.idAdapter.decode(p1.getString(0)!!),
            p1.getString(1),
            p1.getString(2),
            p1.getString(3),
            p1.getString(4),
            p1.getString(5),
            p1.getString(6),
            p1.getString(7),
            p1.getLong(8),
            queries.RecordEntityAdapter.recordTypeAdapter.decode(p1.getLong(9)!!),
            p1.getString(10)?.let { patientIdRaw ->
                queries.RecordEntityAdapter.patientIdAdapter.decode(
                    patientIdRaw
                )
            },
            p1.getString(11)?.let { establishmentIdRaw ->
                queries.RecordEntityAdapter.establishmentIdAdapter.decode(
                    establishmentIdRaw
                )
            },
            p1.getString(12)?.let { responsibleIdRaw ->
                queries.RecordEntityAdapter.responsibleIdAdapter.decode(
                    responsibleIdRaw
                )
            },
            p1.getString(13)?.let { recordOrganizationIdRaw ->
                queries.RecordEntityAdapter.orgIdAdapter.decode(
                    recordOrganizationIdRaw
                )
            },
            p1.getLong(14)!!,
            p1.getBoolean(15)!!,
            p1.getLong(16)!!
        )
    }
}
