/*
 * Maps a null string to an empty one and leaves any other string unchanged.
 */
package vet.inpulse.core.client.persistence.database.implementation

private object NullToEmptyString : (String?) -> String? {
    override fun invoke(value: String?): String {
        return value ?: ""
    }
}
