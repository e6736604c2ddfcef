/*
 * Pairs one oscillometry value with the blood pressure and NibpStatus reported with it.
 */
package vet.inpulse.core.acquisition.modules

import vet.inpulse.libcomm.core.device.data.NibpStatus

data class NibpOnlineOscilometrySample(
  val oscillometry: Float,
  val bloodPressure: Float,
  val status: NibpStatus,
)
