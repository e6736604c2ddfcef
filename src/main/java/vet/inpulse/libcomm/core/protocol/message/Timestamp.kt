/*
 * Optional data record holding a timestamp as a Long.
 */
package vet.inpulse.libcomm.core.protocol.message

data class Timestamp(val timestamp: Long) : OptionalData()
