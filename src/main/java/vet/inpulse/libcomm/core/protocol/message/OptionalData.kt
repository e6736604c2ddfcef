/*
 * Sealed root type for optional data, declaring no members of its own.
 */
package vet.inpulse.libcomm.core.protocol.message

sealed class OptionalData {
}
