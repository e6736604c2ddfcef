/*
 * Reacts to each capnography connection state by adding or removing the Capno entry at index 2 of
 * the activity's slot list and showing or hiding the capno views. Main-stream and side-stream are
 * handled the same way. Null and any other state change nothing.
 */
package vet.inpulse.inmonitor.service

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import vet.inpulse.inmonitor.utils.Capno
import vet.inpulse.libcomm.core.device.data.CapnoState

internal class CapnoStateCollector(
    private val activity: MonitorAcquisitionActivity,
) : FlowCollector<CapnoState?> {

    override suspend fun emit(value: CapnoState?) {
        when (value) {
            CapnoState.MainStream, CapnoState.SideStream -> {
                // A copy is edited and then assigned as a whole, so the state holder gets a new
                // list instead of being changed in place.
                val newSlots = activity.slotsConfigState.value.toMutableList()
                // Index 2 is overwritten only if it exists. Otherwise Capno is appended, so a list
                // of size 2 gets it at index 2, but a list of size 1 gets it at index 1.
                if (newSlots.size > 2) {
                    newSlots[2] = Capno
                } else {
                    newSlots.add(Capno)
                }
                activity.slotsConfigState.value = newSlots
                activity.logger.d { "newSlots: $newSlots" }
                activity.capnoLayout.visibility = View.VISIBLE
                activity.compCapnoIco2.visibility = View.VISIBLE
                activity.compCapnoEtco2.visibility = View.VISIBLE
                activity.compCapnoRespiratoryFrequency.visibility = View.VISIBLE
            }
            CapnoState.NotConnected -> {
                val newSlots = activity.slotsConfigState.value.toMutableList()
                // Whatever entry sits at index 2 is removed, whatever its type. Shorter lists stay
                // the same but are still assigned back.
                if (newSlots.size > 2) {
                    newSlots.removeAt(2)
                }
                activity.slotsConfigState.value = newSlots
                activity.logger.d { "newSlots: $newSlots" }
                activity.capnoLayout.visibility = View.GONE
                activity.compCapnoIco2.visibility = View.GONE
                activity.compCapnoEtco2.visibility = View.GONE
                activity.compCapnoRespiratoryFrequency.visibility = View.GONE
            }
            else -> {}
        }
    }
}
