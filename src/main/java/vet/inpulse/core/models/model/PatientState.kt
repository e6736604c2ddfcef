/*
 * Maps stored integer codes to patient states; parse returns the constant whose code matches, or
 * UNKNOWN for null or unmatched codes such as 7.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class PatientState(val dbValue: Int) {
    @JsonEnumDefaultValue
    UNKNOWN(0),
    DEPRESSED(1),
    CALM(2),
    ALERT(3),
    AGITATED(4),
    AGGRESSIVE(5),
    EXCITED(6);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { dbValue != null && it.dbValue == dbValue } ?: UNKNOWN
    }
}
