/*
 * Describes which measurement modules an acquisition should enable, with one flag per signal, and
 * offers preset factories for common combinations.
 */
package vet.inpulse.core.acquisition

data class AcquisitionModuleRequest(
    val ecg: Boolean,
    val ppg: Boolean,
    val temperature: Boolean,
    val nibp: Boolean,
    val capno: Boolean,
) {
    companion object {

        fun all() = AcquisitionModuleRequest(
            ecg = true,
            ppg = true,
            temperature = true,
            nibp = true,
            capno = true,
        )

        fun ecgAndNibp() = AcquisitionModuleRequest(
            ecg = true,
            ppg = false,
            temperature = false,
            nibp = true,
            capno = false,
        )

        /**
         * Presets differ only in their flags: onlyNibp() is ecgAndNibp() with ecg off, and
         * data-class equality compares these flag values.
         */
        fun onlyNibp() = AcquisitionModuleRequest(
            ecg = false,
            ppg = false,
            temperature = false,
            nibp = true,
            capno = false,
        )
    }
}
