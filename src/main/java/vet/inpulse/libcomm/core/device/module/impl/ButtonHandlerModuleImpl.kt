/*
 * Republishes device button presses as a Flow. initialize launches a coroutine that reads the
 * engine's incoming messages until its stop signal, keeps button presses from the current epoch
 * onward and emits each to buttonEvents subscribers.
 */
package vet.inpulse.libcomm.core.device.module.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import vet.inpulse.libcomm.core.device.data.ButtonPress
import vet.inpulse.libcomm.core.device.module.ButtonHandlerModule
import vet.inpulse.libcomm.core.io.engine.whileStopNotSignaled
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.log.libcommLogModule
import vet.inpulse.shared.all.log.LoggerInterface

internal class ButtonHandlerModuleImpl(private val interactor: Interactor) : ButtonHandlerModule {

    private val logger: LoggerInterface = libcommLogModule.getLogger(ButtonHandlerModuleImpl::class)

    /**
     * No replay or buffer, so presses emitted while nobody collects are lost, and emit waits for
     * every active collector.
     */
    private val _buttonPresses = MutableSharedFlow<ButtonPress>()

    override fun buttonEvents(): Flow<ButtonPress> = _buttonPresses

    override suspend fun initialize(scope: CoroutineScope) {
        scope.launch {
            // Read once at launch, so messages tagged with an earlier epoch stay dropped for this
            // whole collection.
            val currentEpoch = interactor.engine.currentEpoch
            ButtonPressMessageFlow(
                EpochFilteredFlow(
                    interactor.engine.incomingMessageStream.whileStopNotSignaled(
                        interactor.engine.onStopSignal
                    ),
                    currentEpoch
                )
            ).collect { button ->
                logger.v { "ButtonPressed: ${button}" }
                _buttonPresses.emit(button.buttonPress)
            }
        }
    }
}
