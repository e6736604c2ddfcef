/*
 * Carries a PpgDiagnosis value in a message typed PpgDiagnosis.
 */
package vet.inpulse.libcomm.core.protocol.message

import vet.inpulse.libcomm.core.device.data.PpgDiagnosis

data class PpgDiagnosisMessage(val diagnosis: PpgDiagnosis): Message(MessageType.PpgDiagnosis)
