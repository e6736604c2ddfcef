/*
 * Maps stored codes to hours or minutes, each with a display string.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class InfusionTimeUnit(val unitString: String, val dbValue: Int) {
    @JsonEnumDefaultValue HOURS("h", 1),
    MINUTES("min", 2);
    companion object {
        /**
         * Null or unmatched codes, such as 0, default to HOURS.
         */
        @JvmStatic
        fun parse(dbValue: Int?): InfusionTimeUnit = values().find { it.dbValue == dbValue } ?: HOURS
    }
}
