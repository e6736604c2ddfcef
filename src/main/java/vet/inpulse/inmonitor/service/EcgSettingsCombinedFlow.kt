/*
 * Turns eight source flows into a stream of EcgSettings: once every source has emitted, each new
 * value rebuilds the settings through the activity's getEcgSettingsFor and emits them.
 */
package vet.inpulse.inmonitor.service

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import med.inpulse.onlineecgview.EcgSettings
import vet.inpulse.inmonitor.utils.SlotContent

class EcgSettingsCombinedFlow(
    private val flows: Array<Flow<Any?>>,
    private val activity: MonitorAcquisitionActivity,
) : Flow<EcgSettings> {
    override suspend fun collect(collector: FlowCollector<EcgSettings>) {
        val arr = this.flows
        combineTransform<Any?, EcgSettings>(*arr) { args ->
            val args0 = args[0] as Float
            val args1 = args[1] as Float
            val args2 = args[2] as Float
            val args3 = args[3] as Float
            val args4 = args[4] as Int
            @Suppress("UNCHECKED_CAST")
            val args5 = args[5] as List<SlotContent>
            val args6 = args[6] as Float
            val args7 = args[7] as Float
            val acquisitionActivity = this@EcgSettingsCombinedFlow.activity
            // Arguments go in array order 5, 4, 2, 0, 3, 1, 6, 7, not index order.
            val settings = acquisitionActivity.getEcgSettingsFor(args5, args4, args2, args0, args3, args1, args6, args7)
            emit(settings)
        }.collect(collector)
    }
}
