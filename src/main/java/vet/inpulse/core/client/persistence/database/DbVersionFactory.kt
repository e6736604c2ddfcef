/*
 * Builds a DbVersion from a version type and an integer version, passing both through by name.
 */
package vet.inpulse.core.client.persistence.database

import vet.inpulse.core.models.model.DbVersionType

internal object DbVersionFactory : (DbVersionType, Int) -> DbVersion {
  override fun invoke(
    versionType: DbVersionType,
    version: Int
  ): DbVersion = DbVersion(
    versionType = versionType,
    version = version
  )
}
