/*
 * Lists the kinds of versioned database content; parse maps text to one case-insensitively,
 * falling back to UNKNOWN.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import java.util.Locale

enum class DbVersionType {
    @JsonEnumDefaultValue
    UNKNOWN,
    SCHEMA,
    DRUG,
    SPECIES,
    BREED,
    DRUG_CLASSIFICATION,
    DRUG_COMBINATION;

    companion object {
        @JvmStatic
        fun parse(str: String): DbVersionType {
            return try {
                // Locale.ROOT keeps the uppercasing the same under any default locale, such as
                // Turkish.
                valueOf(str.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                UNKNOWN
            }
        }
    }
}
