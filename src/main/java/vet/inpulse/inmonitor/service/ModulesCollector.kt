/*
 * Reacts to each new list of acquisition modules by cancelling the previous module scope and
 * creating a new one. It then hands that scope and the module of each kind to the activity's
 * matching configure method. The scope lives in a shared Ref, so whoever holds the same Ref sees
 * and cancels the current scope.
 */
package vet.inpulse.inmonitor.service

import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.job
import vet.inpulse.core.acquisition.modules.AcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.AlertAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.BatteryAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.CapnoAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.EcgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.HrvAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.NibpAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.PpgAcquisitionControllerModule
import vet.inpulse.core.acquisition.modules.TemperatureAcquisitionControllerModule

class ModulesCollector(
    private val activity: MonitorAcquisitionActivity,
    private val modulesScope: Ref.ObjectRef<CoroutineScope>,
) : FlowCollector<List<AcquisitionControllerModule>> {
    /**
     * Runs once per emitted list and redoes all configuration every time, even for module kinds
     * that did not change.
     */
    override suspend fun emit(modules: List<AcquisitionControllerModule>) {
        activity.logger.d(ModulesLogMessage(modules))

        // Drop the previous modules' work and start a fresh scope tied to the activity lifecycle
        modulesScope.element.cancel()
        // The lifecycle job is the parent, so destroying the activity cancels module work.
        // SupervisorJob keeps one failing child from cancelling the others, and Dispatchers.Main
        // lets the configure calls' coroutines touch views.
        modulesScope.element = CoroutineScope(SupervisorJob(activity.lifecycleScope.coroutineContext.job) + Dispatchers.Main)

        // The firstOrNull pattern on this and the following lines passes null when the list has no
        // module of that kind, and uses only the first if there are several; each configure method
        // must therefore handle null.
        activity.configureEcgModule(modulesScope.element, modules.filterIsInstance<EcgAcquisitionControllerModule>().firstOrNull())
        activity.configureHrvModule(modulesScope.element, modules.filterIsInstance<HrvAcquisitionControllerModule>().firstOrNull())
        activity.configurePpgModule(modulesScope.element, modules.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull())
        activity.configureNibpModule(modulesScope.element, modules.filterIsInstance<NibpAcquisitionControllerModule>().firstOrNull())
        activity.configureTempModule(modulesScope.element, modules.filterIsInstance<TemperatureAcquisitionControllerModule>().firstOrNull())
        activity.configureCapnoModule(modulesScope.element, modules.filterIsInstance<CapnoAcquisitionControllerModule>().firstOrNull())
        activity.configureBatteryModule(modulesScope.element, modules.filterIsInstance<BatteryAcquisitionControllerModule>().firstOrNull())
        activity.configureAlertModule(modulesScope.element, modules.filterIsInstance<AlertAcquisitionControllerModule>().firstOrNull())

        val ecgModule = modules.filterIsInstance<EcgAcquisitionControllerModule>().firstOrNull()
        val ppgModule = modules.filterIsInstance<PpgAcquisitionControllerModule>().firstOrNull()
    }
}
