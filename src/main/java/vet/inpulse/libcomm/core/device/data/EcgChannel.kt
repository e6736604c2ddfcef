/*
 * Lists ECG electrodes, each with its own single bit in a lead-off mask, from RA at 0x001 to V6 at
 * 0x100.
 */
package vet.inpulse.libcomm.core.device.data

enum class EcgChannel(val leadOffBitMask: Int) {
    RA(0x001),
    LA(0x002),
    LL(0x004),
    V1(0x008),
    V2(0x010),
    V3(0x020),
    V4(0x040),
    V5(0x080),
    V6(0x100),
}
