package vet.inpulse.core.client.persistence.database.implementation

import vet.inpulse.core.models.model.DbVersionType

/** Maps a stored version row to a map entry of type and version. */
internal object ToDbVersionPair : (DbVersionType, Int) -> Pair<DbVersionType, Int> {
    /**
     * Row mapper for loadAllDbVersions, so its rows can feed toMap directly.
     */
    override fun invoke(type: DbVersionType, int: Int): Pair<DbVersionType, Int> {
        return Pair(type, int)
    }
}
