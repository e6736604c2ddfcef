package vet.inpulse.core.acquisitionservice

import io.grpc.Grpc
import io.grpc.InsecureChannelCredentials
import java.net.DatagramSocket
import java.net.ServerSocket
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import vet.inpulse.acquisitionservice.commons.acquisitionMdnsServiceLabels
import vet.inpulse.acquisitionservice.commons.toModel
import vet.inpulse.acquisitionservice.commons.toProto
import vet.inpulse.core.acquisition.AcquisitionStarter
import vet.inpulse.core.acquisition.acquisitionKoinModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionAlertConfiguration
import vet.inpulse.core.acquisition.modules.implementations.alerts.AcquisitionConfigurationAlertType
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.ManualTuningPpgParametersProvider
import vet.inpulse.core.acquisition.modules.implementations.ppg.calibration.PpgParametersProvider
import vet.inpulse.core.acquisitionservice.host.grpc.AcquisitionWebServerGrpc
import vet.inpulse.core.acquisitionservice.models.AcquisitionServiceGrpcKt.AcquisitionServiceCoroutineStub
import vet.inpulse.core.acquisitionservice.models.EmptyMsg
import vet.inpulse.core.client.acquisition.HistoryNibpController
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.model.NibpCalculatorOutput
import vet.inpulse.core.models.report.anesthetic_record.AnestheticReportDataV1
import vet.inpulse.core.models.utils.toSummary
import vet.inpulse.core.signalprocessing.signalProcessingKoinModule
import vet.inpulse.libcomm.core.device.virtual.VirtualDevices
import vet.inpulse.libcomm.core.mdns.MdnsClient

/**
 * Job 9: the gRPC host, started on the simulated monitor's acquisition, is found over mDNS on 127.0.0.1 and serves
 * the project's client stub the live signals, the device state and the NIBP history (the report: MonitorSessionTest).
 */
class AcquisitionWebServerGrpcTest {
    @Test
    fun hostServesTheAcquisitionToAClient() = runBlocking<Unit> {
        System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
        // Binding port 0 and closing the socket at once yields a free UDP port for both the mDNS
        // host and the query.
        val mdnsPort = DatagramSocket(0).use { it.localPort }
        System.setProperty("INMONITOR_MDNS_PORT", mdnsPort.toString())
        val koin = koinApplication {
            modules(acquisitionKoinModule, signalProcessingKoinModule, module {
                // Binds the PpgParametersProvider that AcquisitionStarter is resolved with.
                single<PpgParametersProvider> { ManualTuningPpgParametersProvider }
            })
        }.koin
        val device = VirtualDevices.inmonitorV2()
        val controller = koin.get<AcquisitionStarter>().startAcquisition(device, KnownSpecies.DOG).getOrThrow()
        val nibp = controller.modules.filterIsInstance<NibpAcquisitionControllerModule>().single()
        controller.modules.filterIsInstance<AlertAcquisitionControllerModule>().single().alertConfig =
            mapOf(AcquisitionConfigurationAlertType.SPO2 to AcquisitionAlertConfiguration(97f, 100f))
        // The app keeps each NIBP reading in its history, which the host serves
        val history = HistoryNibpController(koin.get())
        // Launched in controller.scope, not in runBlocking, so this test's scope does not wait on
        // the collector.
        controller.scope.launch {
            nibp.nibpResultStream.filterIsInstance<NibpCalculatorOutput.Success>().collect { history.addNibpMeasurement(it.toSummary()) }
        }
        val host = AcquisitionWebServerGrpc()
        val info = device.deviceInfo
        // ServerSocket(0) borrows a free TCP port for gRPC; the mDNS port passed is the one the
        // properties name, so the host answers where the query looks.
        host.start(this, "monitor", device.`interface`, "Room 1", info.macAddress, KnownSpecies.DOG.dbId,
            { Result.success(AnestheticReportDataV1()) }, ServerSocket(0).use { it.localPort }, mdnsPort,
            info.friendlyName, info.firmwareVersion.toString(), info.serialNumber, null).getOrThrow()
        // history.lastMeasurements(50) hands the host the history so far, at most 50 readings, at
        // the moment the acquisition starts.
        host.onDeviceAcquisitionStarted(controller.scope, info, history.lastMeasurements(50), controller.modules)
        // unicast = true asks for a direct reply; single() requires exactly one service found
        // within 2 s.
        val found = MdnsClient().queryService(acquisitionMdnsServiceLabels, 2.seconds, unicast = true).getOrThrow().single()
        assertEquals("Room 1", found.txt["friendlyName"])
        val channel = Grpc.newChannelBuilderForAddress(found.ipv4Addresses.single().hostAddress, found.port,
            InsecureChannelCredentials.create()).build()
        val client = AcquisitionServiceCoroutineStub(channel)
        val empty = EmptyMsg.getDefaultInstance()
        try {
            withTimeout(40_000) {
                // Both streams are subscribed undispatched before the NIBP request so neither
                // misses the reading; the history one waits for the first list holding one entry.
                val result = async(start = CoroutineStart.UNDISPATCHED) { client.nibpResults(empty).first { it.hasSuccess() } }
                val nibpHistory = async(start = CoroutineStart.UNDISPATCHED) { client.nibpHistory(empty).first { it.historyCount == 1 } }
                assertTrue(nibp.requestNibpProcedure().getOrThrow())

                val state = client.deviceConnectionState(empty).first().connected
                // The connected state must carry the device info and module list exactly as their
                // own proto conversions give them.
                assertEquals(info.toProto() to controller.modules.toProto().toList(), state.deviceInfo to state.modulesList)
                // The exam's beats stand out of the filtered ECG
                assertTrue(client.ecgDataStream(empty).take(1000).toList().maxOf { it.getArray(0) } > 0.3f)
                // first { value > 0 } skips zero readings sent before the oximeter has a value.
                assertEquals(95f, client.ppgSpo2Stream(empty).first { it.value > 0 }.value, 2f)
                assertEquals(38, client.capnoState(empty).first { it.hasEtco2() }.etco2)
                assertEquals(37f, client.temperatureDataStream(empty).first { it.hasTemp1() }.temp1, 0.3f)
                // The SpO2 of 95 lies below the raised bound
                assertTrue(client.alertStateStream(empty).first { it.spo2TooLow }.let { !it.ecgFrequencyTooLow && !it.spo2TooHigh })
                // The simulated cuff gives a systolic of 111 mmHg, live and in the history
                val systolic = (result.await().toModel() as NibpCalculatorOutput.Success).systolicPressure.mmHg
                assertEquals(111f, systolic.toFloat(), 5f)
                // The history holds only this one reading, with the same systolic value as the
                // live result.
                assertEquals(listOf(systolic), nibpHistory.await().historyList.map { it.systolicPressure })

                // Subscribed before stopping so the disconnected message cannot be missed.
                val disconnected = async(start = CoroutineStart.UNDISPATCHED) {
                    client.deviceConnectionState(empty).first { it.hasDisconnected() }
                }
                controller.stopAcquisition()
                disconnected.await()
            }
        } finally {
            channel.shutdownNow()
            host.stop()
            // Also reached on success, after the stop inside the try block.
            controller.stopAcquisition()
        }
    }
}
