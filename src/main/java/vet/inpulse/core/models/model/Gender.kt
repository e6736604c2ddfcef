/*
 * Maps stored integer codes to genders, falling back to UNKNOWN.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class Gender(val dbValue: Int) {
    @JsonEnumDefaultValue UNKNOWN(0),
    MALE(1),
    FEMALE(2);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?): Gender {
            if (dbValue == null) return UNKNOWN
            // A null code or any code other than 1 or 2, such as 5, yields UNKNOWN.
            return values().find { it.dbValue == dbValue } ?: UNKNOWN
        }
    }
}
