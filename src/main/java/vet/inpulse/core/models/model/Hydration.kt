/*
 * Maps stored integer codes to hydration states, with UNKNOWN as the fallback.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class Hydration(val dbValue: Int) {
    @JsonEnumDefaultValue UNKNOWN(0),
    NORMAL(1),
    DEHYDRATED(2),
    SEVERELY_DEHYDRATED(3);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?): Hydration {
            if (dbValue == null) return UNKNOWN
            // Codes outside 0..3, such as 7, resolve to UNKNOWN instead of throwing.
            return values().find { it.dbValue == dbValue } ?: UNKNOWN
        }
    }
}
