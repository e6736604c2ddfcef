/*
 * Builds an EstablishmentEntity from ten values. The Function10 invoke casts the untyped arguments
 * and delegates to the typed operator invoke, which calls the constructor in the same order.
 */
package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.Function10

@Suppress(
    "FunctionName",
    "RemoveExplicitTypeArguments",
    "RedundantExplicitType",
    "LocalVariableName",
)
private object EstablishmentRowMapper : Function10<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?,
        Any?, Any?, EstablishmentEntity> {
    /**
     * A value of the wrong type throws ClassCastException. updatedAt goes through Number, so an
     * Int 0 becomes 0L, while isDeleted must already be a Boolean.
     */
    public override fun invoke(
        id: Any?,
        name: Any?,
        address: Any?,
        cnpj: Any?,
        legalName: Any?,
        phone: Any?,
        orgId: Any?,
        updatedAt: Any?,
        isDeleted: Any?,
        logoUrl: Any?,
    ): EstablishmentEntity =
        invoke(id as java.util.UUID, name as kotlin.String, address as kotlin.String?, cnpj as
            kotlin.String?, legalName as kotlin.String?, phone as kotlin.String?, orgId as
            java.util.UUID?, (updatedAt as kotlin.Number).toLong(), isDeleted as kotlin.Boolean,
            logoUrl as kotlin.String?)

    /**
     * Parameter order matches the constructor's.
     */
    public operator fun invoke(
        id: java.util.UUID,
        name: kotlin.String,
        address: kotlin.String?,
        cnpj: kotlin.String?,
        legalName: kotlin.String?,
        phone: kotlin.String?,
        orgId: java.util.UUID?,
        updatedAt: kotlin.Long,
        isDeleted: kotlin.Boolean,
        logoUrl: kotlin.String?,
    ): EstablishmentEntity =
        EstablishmentEntity(id, name, address, cnpj, legalName, phone, orgId, updatedAt,
            isDeleted, logoUrl)
}
