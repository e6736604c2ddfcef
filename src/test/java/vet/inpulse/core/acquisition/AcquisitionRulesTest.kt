/*
 * Tests acquisition rules in isolation: alert thresholds for ECG rate and temperature, the flow
 * helpers applied to sample streams, PPG calibration status and parameter lookup, the battery
 * stream's handling of unknown readings, and the proto converters' treatment of absent values.
 * Each test builds its inputs inline and checks the returned value, so the cases read as a table
 * of inputs and expected outputs.
 */
package vet.inpulse.core.acquisition

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import vet.inpulse.acquisitionservice.commons.toModel
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.modules.PpgAcquisitionData
import vet.inpulse.core.acquisition.modules.implementations.BatteryAcquisitionControllerModuleImpl
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertState
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType.ECG_FREQUENCY
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType.Companion.getDefaultConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AlertAcquisitionControllerModuleImpl.Companion.computeEcgAlertState
import vet.inpulse.core.acquisition.modules.implementations.alerts.AlertAcquisitionControllerModuleImpl.Companion.computeTemperatureAlertState
import vet.inpulse.core.acquisition.modules.implementations.ppg.PpgStatus
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgCalibrationController
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.acquisition.utils.coroutines.collectBatched
import vet.inpulse.core.acquisition.utils.coroutines.deltasLong
import vet.inpulse.core.acquisition.utils.coroutines.downSampling
import vet.inpulse.core.acquisition.utils.coroutines.reduceBatched
import vet.inpulse.core.acquisition.utils.coroutines.window
import vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg
import vet.inpulse.core.models.model.BatteryInfoModel
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.data.BatteryInfo
import vet.inpulse.libcomm.core.device.data.PpgData
import vet.inpulse.libcomm.core.device.data.PpgSampleStatus
import vet.inpulse.libcomm.core.device.data.TemperatureData
import vet.inpulse.libcomm.core.device.module.BatteryModule
import vet.inpulse.libcomm.core.device.module.PpgModule
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices

class AcquisitionRulesTest {
    @Test
    fun alertThresholds() {
        val config = getDefaultConfiguration()
        val state = AcquisitionAlertState()
        // The same flag is passed to every ECG call below, so it carries over from the reading of
        // 60 onward and makes the final zero count.
        val seen = atomic(false)
        // A zero rate before any reading is ignored; afterwards it means that no peak is found
        assertEquals(state, state.computeEcgAlertState(config, 0, seen))
        // The bounds (60 to 150/min) are allowed values
        assertFalse(state.computeEcgAlertState(config, 60, seen).anyIssues)
        assertFalse(state.computeEcgAlertState(config, 150, seen).anyIssues)
        assertTrue(state.computeEcgAlertState(config, 59, seen).ecgFrequencyTooLow)
        assertTrue(state.computeEcgAlertState(config, 151, seen).ecgFrequencyTooHigh)
        assertTrue(state.computeEcgAlertState(config, 0, seen).ecgPeakNotFound)
        // An inactive alert clears its flags
        val off = config + (ECG_FREQUENCY to AcquisitionAlertConfiguration(60f, 150f, active = false))
        // Even with a stored too-low flag and a rate of 30, below the 60 bound, the deactivated
        // ECG alert yields no issues.
        assertFalse(state.copy(ecgFrequencyTooLow = true).computeEcgAlertState(off, 30, seen).anyIssues)
        // An active probe without a reading is disconnected; the two probes may differ by 2 degrees
        with(state.computeTemperatureAlertState(config, TemperatureData(0, 37f, null, 0, 0), atomic(false))) {
            assertTrue(temperature2Disconnected && !temperature1Disconnected && !temperatureDeltaTooHigh)
        }
        // 35.5 and 38 differ by 2.5, over the 2 degree limit; 35.5 is flagged low while 38 is not
        // high, so the default lower bound lies above 35.5 and the upper one at or above 38.
        with(state.computeTemperatureAlertState(config, TemperatureData(0, 35.5f, 38f, 0, 0), atomic(false))) {
            assertTrue(temperature1TooLow && !temperature2TooHigh && temperatureDeltaTooHigh)
        }
    }

    @Test
    fun flowOperators() = runBlocking {
        // deltasLong emits each value's difference from the previous one, n-1 outputs for n
        // inputs: 4-1=3, 9-4=5.
        assertEquals(listOf(3L, 5L), flowOf(1L, 4L, 9L).deltasLong().toList())
        // Windows of 3 that move on by 2; a last partial window is not emitted
        assertEquals(listOf(listOf(1, 2, 3), listOf(3, 4, 5)), (1..6).asFlow().reduceBatched(3, 2) { it.toList() }.toList())
        // downSampling(3) keeps the first of each group of 3, so 1..8 gives 1, 4, 7 and the
        // partial last group still contributes its first.
        assertEquals(listOf(1, 4, 7), (1..8).asFlow().downSampling(3).toList())
        // window splits wherever the predicate holds between neighbours; the gap from 2 to 5
        // exceeds 1 and starts a new window.
        assertEquals(listOf(listOf(1, 2), listOf(5, 6)), flowOf(1, 2, 5, 6).window { a, b -> b - a > 1 }.map { it.toList() }.toList())
        // The remainder of the batches is handed on when the source ends
        val batches = ArrayList<List<Int>>()
        (1..5).asFlow().collectBatched(2) { batches += it.toList() }
        assertEquals(listOf(listOf(1, 2), listOf(3, 4), listOf(5)), batches)
    }

    @Test
    fun ppgCalibration() = runBlocking {
        // The virtual device's PPG module is reused with a fixed rate of 100 per second, which
        // makes a second of samples 100 long.
        val module = object : PpgModule by VirtualDevices.inmonitorV2() {
            override val ppgSamplingRate = MutableStateFlow(100f)
        }
        // The third argument must not be invoked in any of these cases.
        val controller = PpgCalibrationController(this, module) { error("not asked for") }
        fun sample(raw: Int, status: PpgSampleStatus = PpgSampleStatus.NORMAL) =
            PpgData(0, 1f, 1f, status, raw, raw, 0, 0, null, 0)
        assertEquals(PpgStatus.PERFORMING_CALIBRATION, controller.addSample(sample(0, PpgSampleStatus.CALIBRATING)))
        // Readings at full scale mean lead off once they are more than half of the last second
        repeat(50) { assertEquals(PpgStatus.NORMAL, controller.addSample(sample(0x1FFFFF))) }
        // The 51st full-scale sample is more than half of the 100 in a second, so lead off is
        // reported.
        assertEquals(PpgStatus.LEAD_OFF, controller.addSample(sample(0x1FFFFF)))
        repeat(50) { controller.addSample(sample(1000)) }
        // With 51 in-range samples the full-scale ones fall to 49 of the last 100, not over half,
        // so the status is normal again.
        assertEquals(PpgStatus.NORMAL, controller.addSample(sample(1000)))
        // Parameters come from the newest firmware version not newer than the device's
        val v1 = PpgParametersProvider.defaultCalibrationParametersV1
        val v2 = PpgParametersProvider.getDefaultCalibrationParametersV2()
        assertTrue(v1.valid() && v2.valid())
        val table = mapOf(DeviceType.INMONITOR_20 to mapOf(11 to v1, 13 to v2))
        // Firmware 12 lies between entries 11 and 13, so the entry for 11 is chosen; 20 is above
        // both and gets 13.
        assertEquals(v1, PpgParametersProvider.findPpgParametersForGivenDevice(DeviceType.INMONITOR_20, 12, table))
        assertEquals(v2, PpgParametersProvider.findPpgParametersForGivenDevice(DeviceType.INMONITOR_20, 20, table))
        // Firmware 10 is older than every entry, and the next device type has no table at all, so
        // both lookups give null.
        assertNull(PpgParametersProvider.findPpgParametersForGivenDevice(DeviceType.INMONITOR_20, 10, table))
        assertNull(PpgParametersProvider.findPpgParametersForGivenDevice(DeviceType.BPSCAN, 20, table))
    }

    @Test
    fun batteryState() = runBlocking {
        // yield() gives the controller's collector, launched in this runBlocking scope, a turn to
        // consume the finite stream before value is read.
        suspend fun battery(vararg readings: BatteryInfo) = BatteryAcquisitionControllerModuleImpl(this, object : BatteryModule {
            override fun batteryStream() = readings.asFlow()
            override suspend fun getBatteryInfo() = Result.success(readings.last())
            override suspend fun initialize(scope: CoroutineScope) = Unit
        }).deviceBatteryStream.also { yield() }.value
        // 80 is the charge read back in the second case below.
        val charging = BatteryInfo.Normal(-1, 80)
        // A negative remaining time means charging
        assertTrue(battery(charging)!!.isCharging)
        // Two unknown readings in a row keep the last state, the third clears it
        assertEquals(80, battery(charging, BatteryInfo.Unknown, BatteryInfo.Unknown)!!.charge)
        assertNull(battery(charging, BatteryInfo.Unknown, BatteryInfo.Unknown, BatteryInfo.Unknown))
    }

    @Test
    fun convertersKeepWhatIsAbsent() {
        // The null fields must come back null after the proto round trip rather than as zero
        // defaults.
        val ppg = PpgAcquisitionData(1f, 2f, 3, null, 5, null)
        assertEquals(ppg, ppg.toProto().toModel())
        assertEquals(TemperatureData(7, null, 37f, 100, 200), TemperatureData(7, null, 37f, 100, 200).toProto().toModel())
        assertNull((null as BatteryInfoModel?).toProto().toModel())
        // A reading with a charge of 0 reads back as null, the same as an absent reading.
        assertNull(BatteryInfoModel(120, 0, null, false).toProto().toModel())
        // A failure without a message, and an output of no kind, arrive as failures
        val failed = NibpCalculatorOutput.Failed(5, RuntimeException()).toProto().toModel() as NibpCalculatorOutput.Failed
        // A missing exception message is replaced with the fixed text Unknown error on the way
        // back.
        assertEquals("Unknown error", failed.error.message)
        assertTrue(NibpCalculatorOutputMsg.getDefaultInstance().toModel() is NibpCalculatorOutput.Failed)
    }
}
