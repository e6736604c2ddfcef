/*
 * Maps stored codes to drug concentration units, each with a readable symbol for display.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class LegacyDrugConcentrationUnit(val readableUnit: String, val dbValue: Int) {
    @JsonEnumDefaultValue UNKNOWN("?", 0),
    NONE("", 1),
    UG("μg", 2),
    MG("mg", 3),
    G("g", 4),
    UL("μL", 5),
    ML("mL", 6),
    L("L", 7);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?): LegacyDrugConcentrationUnit {
            if (dbValue == null) return UNKNOWN
            // Unmatched codes, such as 8, also become UNKNOWN, which displays as a question mark.
            return values().find { it.dbValue == dbValue } ?: UNKNOWN
        }
    }
}
