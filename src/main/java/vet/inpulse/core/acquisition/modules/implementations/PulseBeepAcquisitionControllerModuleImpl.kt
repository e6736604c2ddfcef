/*
 * Merges ECG and PPG beep ticks into one stream of BeepSource values and republishes them as
 * beepStream. A coroutine launched in the given scope at construction tags each tick with its
 * origin, reports it to beepSourceControl, and forwards it only if it matches selectedBeepSource,
 * or, in AUTO mode, the source that beepSourceControl reports.
 */
package vet.inpulse.core.acquisition.modules.implementations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import vet.inpulse.core.acquisition.modules.BeepSource
import vet.inpulse.core.acquisition.modules.BeepSourceControl
import vet.inpulse.core.acquisition.modules.PulseBeepAcquisitionControllerModule

public class PulseBeepAcquisitionControllerModuleImpl(
    scope: CoroutineScope,
    ecgBeepStream: Flow<Unit>,
    ppgBeepStream: Flow<Unit>
) : PulseBeepAcquisitionControllerModule {

    /**
     * Read for each incoming beep, so a change takes effect from the next beep.
     */
    override var selectedBeepSource = BeepSource.AUTO

    private val beepSourceControl = BeepSourceControl()
    /**
     * With no replay, beeps emitted while nobody collects are dropped.
     */
    private val _beepStream = MutableSharedFlow<BeepSource>(extraBufferCapacity = 20)
    override val beepStream = _beepStream.asSharedFlow()

    init {
        scope.launch {
            val timestampedBeepStream = merge(
                ecgBeepStream.map { BeepSource.ECG },
                ppgBeepStream.map { BeepSource.PPG },
            )
            // Counting happens before filtering, so both sources are counted whatever mode is
            // selected.
            timestampedBeepStream
                .onEach { beepSourceControl.addCount(it) }
                // In AUTO mode only beeps from the source chosen by beepSourceControl pass through
                .filter {
                    when (selectedBeepSource) {
                        BeepSource.ECG -> it == BeepSource.ECG
                        BeepSource.PPG -> it == BeepSource.PPG
                        BeepSource.AUTO -> it == beepSourceControl.source
                    }
                }
                .collect {
                    _beepStream.emit(it)
                }
        }
    }
}
