/*
 * Where a stream's data lies: nowhere, only server, only local, or both synchronized.
 */
package vet.inpulse.core.models.streams

enum class StreamDataStatus { NO_DATA_AVAILABLE, SERVER_ONLY, LOCAL_ONLY, FULLY_SYNCHRONIZED }
