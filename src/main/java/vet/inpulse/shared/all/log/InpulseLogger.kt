package vet.inpulse.shared.all.log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.Clock

object InpulseLogger {

    private val outputs = MutableStateFlow<List<LoggerOutputData>>(listOf())
    private val _modules = MutableStateFlow<Map<String, LoggerModule>>(mapOf())
    val modules: StateFlow<Map<String, LoggerModule>> = _modules.asStateFlow()

    /**
     * No replay, so events logged while no output collector is subscribed are lost. When 2048
     * events are buffered, the oldest is dropped, so a slow output loses events instead of
     * blocking loggers.
     */
    private val logStream = MutableSharedFlow<LogEvent>(extraBufferCapacity = 2048, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    internal var clock: Clock = Clock.System

    /**
     * Each call starts another collector, so calling this twice delivers every event to each
     * output twice.
     */
    fun init(scope: CoroutineScope) {
        scope.launch {
            val listeners = mutableMapOf<LoggerOutputData, Job>()
            outputs.collect { newOutputs ->
                newOutputs.forEach {
                    // Keys use data-class equality, so two entries with equal output, filter and
                    // name share one listener.
                    if (!listeners.containsKey(it)) {
                        listeners[it] = launch {
                            logStream.collect { logEvent ->
                                if (it.filter.shouldLog(logEvent)) {
                                    it.output.output(logEvent)
                                }
                            }
                        }
                    }
                }

                // Listeners whose entry left the list are cancelled after any new ones start. A
                // filter change therefore starts the replacement first and then cancels the old
                // listener.
                val removedOutputs = listeners.filterKeys { !newOutputs.contains(it) }
                removedOutputs.keys.forEach { listeners.remove(it)?.cancel() }
            }
        }
    }

    private data class LoggerOutputData(
        val output: LoggerOutput,
        val filter: LoggerFilter,
        val name: String
    )

    fun addOutput(name: String, output: LoggerOutput, filter: LoggerFilter = LoggerFilter { true }) =
        outputs.update { it + LoggerOutputData(output, filter, name) }

    /**
     * Emptying outputs cancels every listener. Modules already handed out keep emitting.
     */
    internal fun clearAll() {
        outputs.update { listOf() }
        _modules.update { mapOf() }
    }

    /**
     * Register a new logger with a given name/tag, and a minimum log level
     * @param moduleName the name of the module (used in logging to identify your module at runtime)
     * @param level the minimum level of log to include in the output, defaults to WARNING */
    fun register(moduleName: String, level: LogLevel = LogLevel.WARNING): LoggerModule {
        // Re-registering a name keeps the same module and overwrites its level. Existing loggers
        // read the level on each call, so they see the change.
        val module = _modules.value[moduleName]?.also { it.level = level }
            ?: LoggerModuleImpl(moduleName, level, logStream)

        _modules.update { it + (moduleName to module) }
        return module
    }

    /**
     * Remove the given output with the given name from `InpulseLogger.outputs`
     */
    fun removeOutput(name: String) {
        // Does nothing if no output has this name. Only the first match is removed.
        outputs.update { current -> current.firstOrNull { it.name == name }?.let { current - it } ?: current }
    }

    /**
     * Replace the filter of the output with the given name in `InpulseLogger.outputs`
     */
    fun setOutputFilter(outputName: String, filter: LoggerFilter) {
        val names = outputs.value.map { it.name }
        if (!names.contains(outputName))
            return

        outputs.update {
            // copy makes a new entry, which moves to the end of the list.
            val outputToUpdate = it.first { it.name == outputName }
            // take away this output then replace with an updated version of the filter
            it - outputToUpdate + outputToUpdate.copy(filter = filter)
        }
    }

    private class LoggerModuleImpl(
        override val name: String,
        override var level: LogLevel,
        private val logQueue: MutableSharedFlow<LogEvent>
    ) : LoggerModule {
        /**
         * Get a logger with a tag assigned to this instance of module
         * @param tag the name of the object this will log for
         * @return LoggerInterface object that can logs with
         * */
        override fun getLogger(tag: String): LoggerInterface {
            val module = this
            return object : LoggerInterface {
                override fun log(
                    level: LogLevel,
                    error: Throwable?,
                    lazyMessage: () -> String
                ) {
                    // lazyMessage runs only when this check passes.
                    if (level.value >= module.level.value) {
                        module.pushLog(
                            logMessage = LogEvent(
                                time = clock.now(),
                                level = level,
                                moduleName = module.name,
                                tag = tag,
                                error = error,
                                message = lazyMessage()
                            )
                        )
                    }
                }
            }
        }

        fun pushLog(logMessage: LogEvent) {
            // With DROP_OLDEST this never suspends or fails.
            logQueue.tryEmit(logMessage)
        }
    }
}
