/*
 * Names the ECG data layouts and how many channels each one carries.
 */
package vet.inpulse.libcomm.core.device.data

enum class EcgDataType(val numChannels: Int) {
    BIPOLARS_WITH_6_PRECORDIALS(8),
    BIPOLARS_WITH_1_PRECORDIAL(3),
    BIPOLARS_WITH_PAD(3)
}
