/*
 * Lists the data stream kinds, each carrying a stored integer code, a path string and a header
 * type id. Two parse overloads look a constant up by code or by path. Both fall back to UNKNOWN
 * when nothing matches.
 */
package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue
import kotlin.jvm.JvmStatic

enum class StreamDataType(val dbValue: Int, val path: String, val headerTypeId: Int) {
    @JsonEnumDefaultValue
    UNKNOWN(0, "", -1),
    ECG_STREAM(1, "ecg", 1827039),
    ECG_PULSE_STREAM(2, "ecg-pulse", 2982790),
    NIBP_STREAM(3, "nibp", 3873092),
    PPG_STREAM(4, "ppg", 4987230),
    PPG_PULSE_STREAM(5, "ppg-pulse", 5826102),
    SPO2_STREAM(6, "spo2", 6923810),
    TEMP_STREAM(7, "temp", 7928380),
    CAPNO_STREAM(8, "capno", 8019021),
    NIBP_FOR_DELTA_PP_STREAM(9, "nibp-deltapp", 9023462);

    companion object {
        @JvmStatic
        fun parse(dbValue: Int?) = entries.firstOrNull { dbValue != null && it.dbValue == dbValue } ?: UNKNOWN

        @JvmStatic
        fun parse(path: String) = entries.firstOrNull { it.path == path } ?: UNKNOWN
    }
}
