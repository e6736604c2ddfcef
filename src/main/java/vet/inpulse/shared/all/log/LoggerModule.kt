package vet.inpulse.shared.all.log

import kotlin.reflect.KClass

/**
 * A named group of loggers with one minimum level, registered through [InpulseLogger.register].
 */
interface LoggerModule {
    val name: String
    var level: LogLevel

    fun getLogger(tag: String): LoggerInterface

    fun getLogger(clazz: KClass<*>): LoggerInterface = getLogger(clazz.simpleName ?: "")
}

inline fun <reified T : Any> LoggerModule.getLogger(): LoggerInterface = getLogger(T::class)
