/*
 * Lazy log message naming the stream header whose completeness is being checked.
 */
package vet.inpulse.core.client.cloudSync.impl

import vet.inpulse.core.models.streams.StreamDataHeader
import vet.inpulse.core.models.streams.reference

private fun StreamCompleteCheckLog(header: StreamDataHeader) = {"checking if ${header.reference} is complete"}
