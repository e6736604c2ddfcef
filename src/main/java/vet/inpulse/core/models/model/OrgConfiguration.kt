/*
 * Lists organization settings with string defaults and maps names to them case-insensitively.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import java.util.Locale

enum class OrgConfiguration(val defaultValue: String) {
    /**
     * Jackson maps unknown names here when its default-enum-value feature is enabled.
     */
    @JsonEnumDefaultValue
    UNKNOWN(""),
    SAVE_RAW_ECG("false"),
    SAVE_RAW_PPG("false"),
    ACQUISITION_SIMULATION_MODE("false"),
    DELTA_PP("false"),
    ;

    companion object {
        // Falls back to UNKNOWN for names that match no constant
        @JvmStatic
        fun parse(str: String) =
            try {
                // Locale.ROOT keeps uppercasing locale-independent, so "delta_pp" parses to
                // DELTA_PP.
                OrgConfiguration.valueOf(str.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
    }
}
