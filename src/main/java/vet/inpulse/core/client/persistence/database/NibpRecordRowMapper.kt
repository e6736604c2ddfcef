/*
 * Produces a NibpRecordEntityItem from 26 values. The untyped FunctionN invoke checks the count,
 * casts every slot and calls the typed operator invoke. That in turn passes the values to the
 * constructor in parameter order, so either entry point yields the same item.
 */
package vet.inpulse.core.client.persistence.database

import kotlin.jvm.functions.FunctionN

@Suppress(
    "FunctionName",
    "RemoveExplicitTypeArguments",
    "RedundantExplicitType",
    "LocalVariableName",
)
private object NibpRecordRowMapper : FunctionN<Any?> {
    /**
     * Matches the count required in the vararg invoke and the typed parameter list.
     */
    public override val arity: Int = 26

    public override fun invoke(vararg args: Any?): NibpRecordEntityItem {
        // Throws IllegalArgumentException for any count other than 26, before any argument is
        // read.
        require(args.size == 26) { "Expected 26 arguments" }
        // A mismatched type throws ClassCastException, and null in slots 1 to 3 throws because
        // those casts are non-null. The timestamp is converted through Number, so an Int 3 becomes
        // 3L; slots 22 to 25 are cast straight to Long?.
        return invoke(
            column_0 = args[0] as kotlin.String?,
            id = args[1] as java.util.UUID,
            recordType = args[2] as vet.inpulse.core.models.model.RecordType,
            timestamp = (args[3] as kotlin.Number).toLong(),
            establishmentId = args[4] as java.util.UUID?,
            orgId = args[5] as java.util.UUID?,
            patientId = args[6] as java.util.UUID?,
            column_7 = args[7] as kotlin.String?,
            column_8 = args[8] as kotlin.String?,
            column_9 = args[9] as kotlin.String?,
            patientOrgId = args[10] as java.util.UUID?,
            speciesId = args[11] as kotlin.Int?,
            breedId = args[12] as kotlin.Int?,
            column_13 = args[13] as kotlin.String?,
            column_14 = args[14] as kotlin.String?,
            column_15 = args[15] as kotlin.String?,
            column_16 = args[16] as kotlin.String?,
            column_17 = args[17] as kotlin.String?,
            column_18 = args[18] as kotlin.String?,
            column_19 = args[19] as kotlin.String?,
            column_20 = args[20] as kotlin.String?,
            column_21 = args[21] as kotlin.String?,
            column_22 = args[22] as kotlin.Long?,
            column_23 = args[23] as kotlin.Long?,
            column_24 = args[24] as kotlin.Long?,
            column_25 = args[25] as kotlin.Long?,
        )
    }

    /**
     * Calls the constructor with the arguments in the order received; the column_ names keep their
     * slot numbers.
     */
    public operator fun invoke(
        column_0: kotlin.String?,
        id: java.util.UUID,
        recordType: vet.inpulse.core.models.model.RecordType,
        timestamp: kotlin.Long,
        establishmentId: java.util.UUID?,
        orgId: java.util.UUID?,
        patientId: java.util.UUID?,
        column_7: kotlin.String?,
        column_8: kotlin.String?,
        column_9: kotlin.String?,
        patientOrgId: java.util.UUID?,
        speciesId: kotlin.Int?,
        breedId: kotlin.Int?,
        column_13: kotlin.String?,
        column_14: kotlin.String?,
        column_15: kotlin.String?,
        column_16: kotlin.String?,
        column_17: kotlin.String?,
        column_18: kotlin.String?,
        column_19: kotlin.String?,
        column_20: kotlin.String?,
        column_21: kotlin.String?,
        column_22: kotlin.Long?,
        column_23: kotlin.Long?,
        column_24: kotlin.Long?,
        column_25: kotlin.Long?,
    ): NibpRecordEntityItem =
        NibpRecordEntityItem(column_0, id, recordType, timestamp, establishmentId, orgId, patientId,
            column_7, column_8, column_9, patientOrgId, speciesId, breedId, column_13, column_14,
            column_15, column_16, column_17, column_18, column_19, column_20, column_21, column_22,
            column_23, column_24, column_25)
}
