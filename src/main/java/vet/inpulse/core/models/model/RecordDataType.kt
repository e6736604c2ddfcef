/*
 * Maps stored integer codes to record data types; the codes skip values, so parse(5) and
 * parse(null) both yield UNKNOWN.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class RecordDataType(val dbValue: Int) {
    @JsonEnumDefaultValue
    UNKNOWN(0),
    NIBP_RESULT(4),
    MONITOR_EVENT(6),
    DRUG_INFUSION(7);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { dbValue != null && it.dbValue == dbValue } ?: UNKNOWN
    }
}
