/*
 * Holds one ECG sample: its id, lead values, lead-off state and timestamp.
 */
package vet.inpulse.libcomm.core.device.data

import vet.inpulse.shared.all.models.EcgLeadData

data class EcgData(val sampleId: Int,
                   val leads: EcgLeadData,
                   val leadOffs: EcgLeadOff,
                   val timestamp: Long)
