/*
 * Pairs a key string with its PersistenceType for typed persisted values.
 */
package vet.inpulse.libcomm.core.device.data

data class PersistenceKey(
	val key: String,
	val type: PersistenceType,
)
