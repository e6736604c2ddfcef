/*
 * Builds an EstablishmentEntity from ten positional column values, with the same signature and
 * body as the establishment entity mapper. Its types fit the mapper slot of a row decoder such as
 * EstablishmentsCursorMapper.
 */
package vet.inpulse.core.client.persistence.database

import java.util.UUID
import kotlin.jvm.functions.Function10
import kotlin.jvm.internal.Lambda

internal object EstablishmentListEntityMapper : Lambda<EstablishmentEntity>(10), Function10<UUID, String, String?, String?,
    String?, String?, UUID?, Long, Boolean, String?, EstablishmentEntity> {

  public override fun invoke(
    id_: UUID,
    name: String,
    address: String?,
    email: String?,
    phone: String?,
    mobile: String?,
    orgId: UUID?,
    version: Long,
    active: Boolean,
    _organization: String?,
  ): EstablishmentEntity = EstablishmentEntity(id_, name, address, email, phone, mobile, orgId,
      version, active, _organization)
}
