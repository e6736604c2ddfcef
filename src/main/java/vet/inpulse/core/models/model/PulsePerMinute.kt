/*
 * Wraps a pulse rate integer as a serializable inline value class.
 */
package vet.inpulse.core.models.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class PulsePerMinute(val value: Int)
