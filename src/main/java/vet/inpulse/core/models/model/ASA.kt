package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * The ASA physical status classification of the patient before anaesthesia.
 */
enum class ASA(val dbValue: Int) {
    @JsonEnumDefaultValue UNKNOWN(0),
    ASA_I(1),
    ASA_II(2),
    ASA_III(3),
    ASA_IV(4),
    ASA_V(5);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { it.dbValue == dbValue } ?: UNKNOWN
    }
}
