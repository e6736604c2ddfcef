/*
 * Sensor capability kinds, each paired with a bit index.
 */
package vet.inpulse.libcomm.core.protocol.capno

enum class SensorCapabilityFlags(val bit: Int) {
    CO2Mainstream(0),
    CO2Sidestream(1),
    O2Mainstream(2),
}
