/*
 * Lists stream modules with a type byte and a size byte, and resolves a received type byte to its
 * module.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class DeviceStreamModule(val type: Byte, val size: Byte) {
    ECG(1, 2),
    PPG(2, 1),
    TEMPERATURE(3, 1),
    ;
    
    companion object {
        /**
         * Returns null for any byte other than 1, 2 or 3.
         */
        fun fromTypeOrNull(type: Byte): DeviceStreamModule? {
            return when (type) {
                ECG.type -> ECG
                PPG.type -> PPG
                TEMPERATURE.type -> TEMPERATURE
                else -> null
            }
        }
    }
}
