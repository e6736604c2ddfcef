/*
 * Holds thirteen PPG hardware fault flags and reduces them to one PpgDiagnosisStatus through
 * getStatus. Only LED1OPEN, LED2OPEN, PDOC, PD_ALM and LED_ALM affect that result.
 */
package vet.inpulse.libcomm.core.device.data

data class PpgDiagnosis(
    val PD_ALM: Boolean,
    val LED_ALM: Boolean,
    val LED1OPEN: Boolean,
    val LED2OPEN: Boolean,
    val LEDSC: Boolean,
    val OUTPSHGND: Boolean,
    val OUTNSHGND: Boolean,
    val PDOC: Boolean,
    val PDSC: Boolean,
    val INNSCGND: Boolean,
    val INPSCGND: Boolean,
    val INNSCLED: Boolean,
    val INPSCLED: Boolean
) {

    // Open LEDs or an open photodiode take precedence over the alarm flags.
    fun getStatus(): PpgDiagnosisStatus {
        if (LED1OPEN || LED2OPEN || PDOC) {
            return PpgDiagnosisStatus.CABLE_DISCONNECTED
        }
        if (PD_ALM || LED_ALM) {
            return PpgDiagnosisStatus.MALFUNCTION
        }
        // Reached only when all five checked flags are false, so LEDSC or PDSC set on their own
        // still give NORMAL.
        return PpgDiagnosisStatus.NORMAL
    }
}
