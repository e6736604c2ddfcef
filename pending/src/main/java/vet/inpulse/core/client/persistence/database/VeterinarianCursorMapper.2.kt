package vet.inpulse.core.client.persistence.database

import java.util.UUID
import p4.c_2

/**
 * Expects nine columns in this order: id, name, title, phone, email, orgId, version, active,
 * externalId.
 */
internal class VeterinarianCursorMapper(
    private val mapper: (
        id: UUID,
        name: String,
        title: String?,
        phone: String?,
        email: String?,
        orgId: UUID?,
        version: Long,
        active: Boolean,
        externalId: String?,
    ) -> VeterinarianEntity,
    private val queries: SynchronizableQueries,
) : Function1<c_2, Any> {
    /**
     * A NULL in id, name, version or active throws. Only id and orgId pass through adapters.
     */
    public override operator fun invoke(cursor: c_2): Any =
        mapper(
            queries.VeterinarianEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)!!,
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5)?.let { queries.VeterinarianEntityAdapter.orgIdAdapter.decode(it) },
            cursor.getLong(6)!!,
            cursor.getBoolean(7)!!,
            cursor.getString(8)
        )
}
