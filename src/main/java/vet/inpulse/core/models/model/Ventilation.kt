/*
 * Maps stored integer codes to ventilation modes; parse returns UNKNOWN when the code is null or
 * outside 0 to 3.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class Ventilation(val dbValue: Int) {
    @JsonEnumDefaultValue
    UNKNOWN(0),
    SPONTANEOUS(1),
    ASSISTED(2),
    CONTROLLED(3);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { dbValue != null && it.dbValue == dbValue } ?: UNKNOWN
    }
}
