package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.Function10

@Suppress(
    "FunctionName",
    "RemoveExplicitTypeArguments",
    "RedundantExplicitType",
    "LocalVariableName",
)
/**
 * Ten parameters fit Function10, so unlike the 26-column record mappers this one needs no
 * FunctionN or arity check.
 */
private object EstablishmentRowMapper : Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?,
        Any?, Any?, EstablishmentEntity> {
    /**
     * Each untyped argument is cast to its field type. A mismatch throws, and so does a null for
     * id, name or isDeleted. updatedAt accepts any Number, for example Int 3 becomes 3L.
     */
    public override fun invoke(
        id: Any?,
        name: Any?,
        column_2: Any?,
        column_3: Any?,
        column_4: Any?,
        column_5: Any?,
        orgId: Any?,
        updatedAt: Any?,
        isDeleted: Any?,
        serverId: Any?,
    ): EstablishmentEntity =
        invoke(id as java.util.UUID, name as kotlin.String, column_2 as kotlin.String?, column_3 as
            kotlin.String?, column_4 as kotlin.String?, column_5 as kotlin.String?, orgId as
            java.util.UUID?, (updatedAt as kotlin.Number).toLong(), isDeleted as kotlin.Boolean,
            serverId as kotlin.String?)

    public operator fun invoke(
        id: java.util.UUID,
        name: kotlin.String,
        column_2: kotlin.String?,
        column_3: kotlin.String?,
        column_4: kotlin.String?,
        column_5: kotlin.String?,
        orgId: java.util.UUID?,
        updatedAt: kotlin.Long,
        isDeleted: kotlin.Boolean,
        serverId: kotlin.String?,
    ): EstablishmentEntity =
        EstablishmentEntity(id, name, column_2, column_3, column_4, column_5, orgId, updatedAt,
            isDeleted, serverId)
}
