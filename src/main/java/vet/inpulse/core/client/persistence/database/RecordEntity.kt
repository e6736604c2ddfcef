/*
 * Holds one record row as typed values, and nests an Adapter that groups the column adapters
 * turning its UUID and RecordType fields into stored String and Long forms.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import vet.inpulse.core.models.model.RecordType

data class RecordEntity(
	val id: UUID,

	val recordType: RecordType,

	val patientId: UUID?,

	val establishmentId: UUID?,

	val responsibleId: UUID?,

	val orgId: UUID?,

	val recordStart: Long,

	val deleted: Boolean,

	val lastModified: Long
) {
	/**
	 * The four nullable UUID fields still use non-null adapters, so they are encoded only when a
	 * value is present.
	 */
	class Adapter(
		val idAdapter: ColumnAdapter<UUID, String>,

		val recordTypeAdapter: ColumnAdapter<RecordType, Long>,

		val patientIdAdapter: ColumnAdapter<UUID, String>,

		val establishmentIdAdapter: ColumnAdapter<UUID, String>,

		val responsibleIdAdapter: ColumnAdapter<UUID, String>,

		val orgIdAdapter: ColumnAdapter<UUID, String>
	)
}
