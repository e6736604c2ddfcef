/*
 * Carries raw fuel gauge register values as a ShortArray, with equality based on array contents.
 */
package vet.inpulse.libcomm.core.protocol.message

data class RawBatteryInfo(
    val fuelGaugeRegisters: ShortArray
) : Message(MessageType.RawBatteryInfo) {
    /**
     * Overridden because the generated equals would compare the arrays by reference; this compares
     * them element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RawBatteryInfo

        return fuelGaugeRegisters.contentEquals(other.fuelGaugeRegisters)
    }

    /**
     * The content-based hash keeps hashCode consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        return fuelGaugeRegisters.contentHashCode()
    }
}
