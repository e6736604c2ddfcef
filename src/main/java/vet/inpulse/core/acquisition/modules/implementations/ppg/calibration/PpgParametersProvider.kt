package vet.inpulse.core.acquisition.modules.implementations.ppg.calibration

import java.io.InputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters.ControlPhase
import vet.inpulse.libcomm.core.device.data.PpgCalibrationParameters.ControlPhaseConfig
import vet.inpulse.libcomm.core.device.data.PpgState

/** Gives the PPG calibration parameters that suit a device type and firmware version. */
interface PpgParametersProvider {
    /** Null when no parameters are known for the device. */
    suspend fun getPpgCalibrationParameters(deviceType: DeviceType, firmwareVersion: Int): PpgCalibrationParameters?

    /** Brings the parameters up to date from the file at url. */
    suspend fun synchronize(url: String)

    companion object {
        /** Parameters for firmware that controls calibration together with the app. */
        val defaultCalibrationParametersV1 = PpgCalibrationParameters.V1(
            initialCalibrationState = PpgState(1, 0, 64, 1, 0, 64, 0),
            saturationPositive = 1_990_000,
            saturationNegative = -1_990_000,
            operationRangePositive = 1_600_000,
            operationRangeNegative = -1_600_000,
            leadoffThresholdPositive = 200_000,
            leadoffThresholdNegative = -200_000,
            controlWindow = 250,
            controlWindowActive = 125,
            maxBright = 255,
            minBright = 8,
            stepBright = 8,
            minGain1Red = 1,
            maxGain1Red = 7,
            minGain2Red = 0,
            maxGain2Red = 4,
            minGain1Infrared = 1,
            maxGain1Infrared = 7,
            minGain2Infrared = 0,
            maxGain2Infrared = 4,
            minAmbdac = 0,
            maxAmbdac = 10,
        )

        /**
         * Parameters for firmware whose calibration the app steers: the LEDs are evaluated at full
         * brightness, then gains, ambient cancellation and brightness are tuned in turn until the
         * steady (DC) and pulsatile (AC) parts of both channels lie in their windows.
         */
        fun getDefaultCalibrationParametersV2() = PpgCalibrationParameters.V2(
            leadOffEvaluationState = PpgState(1, 0, 255, 1, 0, 255, 0),
            initialCalibrationState = PpgState(1, 0, 64, 1, 0, 64, 0),
            controlWindow = 250,
            controlPhaseConfigOrder = listOf(
                phase(ControlPhase.G1, 1, 7, 1),
                phase(ControlPhase.AMBDAC, 0, 10, 1),
                phase(ControlPhase.G2, 0, 4, 1),
                phase(ControlPhase.LEDS, 8, 255, 8),
            ),
        )

        private fun phase(controlPhase: ControlPhase, minValue: Int, maxValue: Int, step: Int) = ControlPhaseConfig(
            controlPhase, minValue, maxValue, step,
            200_000, 1_600_000, 2_000, 200_000, 200_000, 1_600_000, 2_000, 200_000,
        )

        /** Reads a JSON map of device type to firmware version to parameters. */
        @OptIn(ExperimentalSerializationApi::class)
        fun decodeFromStream(input: InputStream): Map<DeviceType, Map<Int, PpgCalibrationParameters>> =
            Json.decodeFromStream(input)

        /** The parameters of the newest firmware version that is not newer than firmwareVersion. */
        fun findPpgParametersForGivenDevice(
            deviceType: DeviceType,
            firmwareVersion: Int,
            parameters: Map<DeviceType, Map<Int, PpgCalibrationParameters>>?,
        ): PpgCalibrationParameters? =
            parameters?.get(deviceType)?.filterKeys { it <= firmwareVersion }?.maxByOrNull { it.key }?.value
    }
}
