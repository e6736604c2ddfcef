/*
 * Models a persisted value as one of two sealed subtypes, int or string, each carrying its
 * PersistenceKey.
 */
package vet.inpulse.libcomm.core.device.data

sealed class PersistenceValue(
	open val key: PersistenceKey
) {
	data class PersistenceInt(override val key: PersistenceKey, val value: Int) : PersistenceValue(key)
	data class PersistenceString(override val key: PersistenceKey, val string: String) : PersistenceValue(key)
}
