package vet.inpulse.core.models.cloud

import vet.inpulse.core.models.model.RecordDataHeader

/** The data of one record and type, with the header that names them. */
data class RecordDataTransfer<T>(
    val header: RecordDataHeader,
    val data: Collection<T>,
)
