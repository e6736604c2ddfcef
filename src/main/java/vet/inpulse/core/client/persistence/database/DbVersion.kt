/*
 * Keeps a version number per DbVersionType, storing the type as String and the version as Long.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import vet.inpulse.core.models.model.DbVersionType

data class DbVersion(
    val versionType: DbVersionType,
    val version: Int,
) {
    class Adapter(
        val versionTypeAdapter: ColumnAdapter<DbVersionType, String>,
        val versionAdapter: ColumnAdapter<Int, Long>,
    )
}
