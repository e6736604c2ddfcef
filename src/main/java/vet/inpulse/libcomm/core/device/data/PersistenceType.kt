/*
 * Kinds of stored value: integer, string, or unknown.
 */
package vet.inpulse.libcomm.core.device.data

enum class PersistenceType { Unknown, Integer, String }
