/*
 * Outcome of a PPG diagnosis: normal, cable disconnected, or malfunction.
 */
package vet.inpulse.libcomm.core.device.data

enum class PpgDiagnosisStatus { NORMAL, CABLE_DISCONNECTED, MALFUNCTION }
