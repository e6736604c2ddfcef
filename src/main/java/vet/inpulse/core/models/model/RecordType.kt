/*
 * Maps stored integer codes to record types; parse scans the entries in order and returns UNKNOWN
 * for null or any unlisted code such as 4.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class RecordType(val dbValue: Int) {
    @JsonEnumDefaultValue
    UNKNOWN(0),
    ANESTHETIC_RECORD(1),
    NIBP_RECORD(2),
    ECG_RECORD(3);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { dbValue != null && it.dbValue == dbValue } ?: UNKNOWN
    }
}
