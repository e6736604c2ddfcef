package vet.inpulse.libcomm.core.device.virtual

import vet.inpulse.libcomm.core.device.DeviceType
import vet.inpulse.libcomm.core.device.types.InMonitorV2
import vet.inpulse.libcomm.core.device.virtual.processors.CapnoMessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.InMonitorV2BasicStreamsMessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.NibpMessageProcessor
import vet.inpulse.libcomm.core.device.virtual.processors.PingerMessageProcessor
import vet.inpulse.libcomm.core.locator.DeviceInfo
import vet.inpulse.libcomm.core.locator.DeviceInterfaceInfo
import vet.inpulse.libcomm.core.util.data_generator.SampleGenerators

/** The simulated devices of the app's simulation mode. */
object VirtualDevices {
    /** A monitor that replays the presentation exam [sample] through a virtual engine. */
    fun inmonitorV2(sample: String = "exam-a-01"): InMonitorV2 = InMonitorV2(
        deviceInfo = DeviceInfo("00:11:22:33:44:55", 6, 2, DeviceType.INMONITOR_20, friendlyName = "Simulation"),
        stateSnapshot = null,
        engine = VirtualEngine(
            listOf(
                InMonitorV2BasicStreamsMessageProcessor(
                    SampleGenerators.presentationEcg(sample),
                    SampleGenerators.presentationPpg(sample),
                    SampleGenerators.presentationTemp(sample),
                ),
                NibpMessageProcessor(SampleGenerators.presentationNibp(sample)),
                CapnoMessageProcessor(SampleGenerators.presentationCapno(sample)),
                PingerMessageProcessor(),
            )
        ),
        interfaceInfo = DeviceInterfaceInfo.Virtual,
    )
}
