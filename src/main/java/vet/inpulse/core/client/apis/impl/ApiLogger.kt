/*
 * Passes Ktor client log messages to the shared logger interface, at debug level, under a logger
 * looked up by tag.
 */
package vet.inpulse.core.client.apis.impl

import io.ktor.client.plugins.logging.Logger
import vet.inpulse.core.client.shared.utils.apiLogModule
import vet.inpulse.shared.all.log.LoggerInterface

internal class ApiLogger(tag: String?) : Logger {
    val apiLogger: LoggerInterface = apiLogModule.getLogger(tag.orEmpty())

    override fun log(message: String) {
        apiLogger.d { message }
    }
}
