/*
 * One PPG sample: red and ir values as floats, plus nullable integer raw and light readings for
 * each.
 */
package vet.inpulse.core.acquisition.modules

data class PpgAcquisitionData(
  val red: Float,
  val ir: Float,
  val redRaw: Int?,
  val redLightRaw: Int?,
  val irRaw: Int?,
  val irLightRaw: Int?,
)
