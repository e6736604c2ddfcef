/*
 * Maps stored integer codes to pain levels.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

enum class Pain(val dbValue: Int) {
    @JsonEnumDefaultValue
    UNKNOWN(0),
    NO_PAIN(1),
    MILD_PAIN(2),
    MODERATE_PAIN(3),
    SEVERE_PAIN(4);
    
    companion object {
        /**
         * parse(null) and parse(7) both return UNKNOWN, because no entry's dbValue matches them.
         */
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { pain: Pain -> pain.dbValue == dbValue } ?: UNKNOWN
    }
}
