/*
 * Maps database ids to known species, returning UNKNOWN for null or unmatched ids such as 9.
 */
package vet.inpulse.core.models.model

enum class KnownSpecies(val dbId: Int) {
    UNKNOWN(0),
    DOG(1),
    CAT(2),
    HORSE(3),
    MUSTELINA(4);
    companion object {
        fun parse(dbId: Int?): KnownSpecies {
            return values().firstOrNull { it.dbId == dbId } ?: UNKNOWN
        }
    }
}
