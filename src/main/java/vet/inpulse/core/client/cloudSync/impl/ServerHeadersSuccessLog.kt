/*
 * Lazy log message reporting how many stream headers the server returned.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader

private fun ServerHeadersSuccessLog(serverHeaders: List<StreamDataHeader>) = {
    "api syncStreamHeaders was successful: ${serverHeaders.size}"
}
