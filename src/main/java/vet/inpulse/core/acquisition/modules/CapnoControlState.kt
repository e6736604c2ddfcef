/*
 * Maps the control codes 1, 2 and 3 to capno control states.
 */
package vet.inpulse.core.acquisition.modules

enum class CapnoControlState(val value: Int) {
  OK(0x01),
  WarmingUp(0x02),
  Zeroing(0x03),
  ;

  companion object {
    /**
     * Returns null for a null or unmatched code.
     */
    @JvmStatic
    fun parse(value: Int?): CapnoControlState? = entries.firstOrNull { it.value == value }
  }
}
