/*
 * Maps monitor event kinds to the integer codes stored in the database, and maps codes back to
 * kinds.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class MonitorEventType(val dbValue: Int) {
    @JsonEnumDefaultValue UNKNOWN(0),
    CUSTOM(1),
    SURGERY_START(2),
    SURGERY_END(3),
    DEATH(4);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?): MonitorEventType {
            // A null or unmatched code, such as parse(9) or parse(null), yields UNKNOWN.
            return MonitorEventType.entries.find { it.dbValue == dbValue } ?: UNKNOWN
        }
    }
}
