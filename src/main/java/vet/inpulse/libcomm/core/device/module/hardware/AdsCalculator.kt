package vet.inpulse.libcomm.core.device.module.hardware

/** Converts between an ECG front end's ADC counts and millivolts at its inputs. */
interface AdsCalculator {
    fun adcToMilliVolts(adcDigitalValue: Int): Float

    fun voltageToAdc(voltageInMilliVolts: Float): Int
}
